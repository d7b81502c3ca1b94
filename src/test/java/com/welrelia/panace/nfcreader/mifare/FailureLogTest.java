/*
 * Checks that DeviceUtil.createTagFile writes a failure log named failed_<millis> under
 * filesDir/tags, with its time text formatted from those millis. It checks that loadFailedTags
 * reads the log back, that loadTagRecords does not count it, and that error code 0 writes nothing.
 */
package com.welrelia.panace.nfcreader.mifare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrelia.panace.nfcreader.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FailureLogTest {
    @Test
    public void logIsNamedByItsTimeInsideTagsAndReadBack() throws Exception {
        long before = System.currentTimeMillis();
        FailureLog log = DeviceUtil.createTagFile(2);
        File tags = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tags");
        assertEquals(tags, log.file.getParentFile());
        assertTrue(log.file.getName().matches("failed_\\d+"));
        // Skips the seven characters of failed_ to get the millisecond stamp, which must fall
        // inside the call.
        long time = Long.parseLong(log.file.getName().substring(7));
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)), log.time);

        FailureLog[] stored = DeviceUtil.loadFailedTags();
        assertEquals(1, stored.length);
        assertEquals(2, stored[0].errorCode);
        assertEquals(log.time, stored[0].time);
        assertEquals(0, DeviceUtil.loadTagRecords().length);

        // Code 0 gives null and adds no file, so tags still holds one.
        assertNull(DeviceUtil.createTagFile(0));
        assertEquals(1, tags.list().length);
    }
}
