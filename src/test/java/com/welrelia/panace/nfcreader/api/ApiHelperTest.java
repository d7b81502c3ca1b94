/*
 * Tests ApiHelper.uploadRecords with the records DeviceUtil loads from files/tags: cards stored
 * under their serial and failure logs named failed_ plus milliseconds holding one error-code byte.
 * Most tests send to an UploadServer; uploadAnswered instead starts a JDK HttpServer on a free
 * loopback port that answers every request with one fixed status and body, to reach the refusal
 * and error paths. The callback's Boolean reports acceptance, and files are expected to be deleted
 * only when it is true.
 */
package com.welrelia.panace.nfcreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.welrelia.panace.nfcreader.mifare.CardData;
import com.welrelia.panace.nfcreader.mifare.FailureLog;
import com.welrelia.panace.nfcreader.mifare.TestCards;
import com.welrelia.panace.nfcreader.util.DeviceUtil;
import com.welrelia.panace.nfcreader.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File tags = new File(app.getFilesDir(), "tags");
    private UploadServer server;

    @Before
    public void setUp() throws Exception {
        server = new UploadServer();
        pointAt(server.url());
        tags.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pointAt(String url) {
        RetrofitClient.baseUrl = url;
        RetrofitClient.reset();
    }

    private File storeCard(String serial, int state) throws Exception {
        // The date 20231231 is a real day, so CardData.parse accepts the file; the state byte is
        // passed through, with 1 read as active.
        return Files.write(new File(tags, serial).toPath(), TestCards.raw(serial, "20231231", state)).toFile();
    }

    private File storeLog(long time, int code) throws Exception {
        // The single byte is the error code, and FailureLog reads the creation time back from the
        // name.
        return Files.write(new File(tags, "failed_" + time).toPath(), new byte[]{(byte) code}).toFile();
    }

    /** Uploads what is stored and waits for the callback, which comes on the main thread. */
    private Boolean uploadStored() throws InterruptedException {
        // Null until the callback runs, which lets the loop below tell a pending upload from a
        // finished one.
        AtomicReference<Boolean> result = new AtomicReference<>();
        ApiHelper.uploadRecords(DeviceUtil.loadTagRecords(), DeviceUtil.loadFailedTags(), result::set);
        // At most 200 rounds of 20 ms, about 4 s; null is returned if no callback came.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /** Uploads what is stored to a server of the test's own that gives the upload this answer. */
    private Boolean uploadAnswered(int status, String answer) throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        pointAt("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            return uploadStored();
        } finally {
            // Stopped with no grace period so the next call can start a new server.
            http.stop(0);
        }
    }

    @Test
    public void acceptedUploadSendsEachRecordAndDeletesWhatWasSent() throws Exception {
        // The MAC stored in the preferences is sent in every record.
        Prefs.putString("SHARE_MAC_ADDRESS", "AA:BB:CC:DD:EE:FF");
        File active = storeCard("AB12CD34", 1);
        File inactive = storeCard("ZZ99", 0);
        File log = storeLog(1700000000000L, 2);

        // Three records come back: the active card with result 0, the inactive one with 1, and the
        // log last, carrying its code 2 and its time as createdDate.
        assertEquals(Boolean.TRUE, uploadStored());

        assertEquals(3, server.records.size());
        for (JsonObject r : server.records) {
            assertEquals("AA:BB:CC:DD:EE:FF", r.get("mac").getAsString());
            // Without marketing consent the flag is sent as N and no phone number is sent.
            assertEquals("N", r.get("markettingYn").getAsString());
            assertEquals(app.getResources().getConfiguration().locale.getCountry(), r.get("nation").getAsString());
            assertFalse(r.has("phone"));
            if (r.has("serial"))
                assertEquals(r.get("serial").getAsString().equals("AB12CD34") ? 0 : 1, r.get("result").getAsInt());
            else
                assertEquals(new FailureLog(log, 2).time, r.get("createdDate").getAsString());
        }
        assertEquals(2, server.records.get(2).get("result").getAsInt());
        assertFalse(active.exists() || inactive.exists() || log.exists());
    }

    @Test
    public void refusedAnswerKeepsTheFilesAndShowsItsMessage() throws Exception {
        File card = storeCard("AB12", 1);
        // Success false with code N0902 and an empty message shows a fixed text, with N0999 it
        // shows the server's message, and both keep the file; code R0000 counts as accepted even
        // with success false.
        assertEquals(Boolean.FALSE, uploadAnswered(200, "{\"success\":false,\"resultCode\":\"N0902\",\"resultMessage\":\"\"}"));
        assertEquals("필수 파라미터 누락 또는 에러", ShadowToast.getTextOfLatestToast());
        assertTrue(card.exists());

        assertEquals(Boolean.FALSE, uploadAnswered(200, "{\"success\":false,\"resultCode\":\"N0999\",\"resultMessage\":\"Server busy\"}"));
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
        assertTrue(card.exists());

        assertEquals(Boolean.TRUE, uploadAnswered(200, "{\"success\":false,\"resultCode\":\"R0000\",\"resultMessage\":\"\"}"));
        assertFalse(card.exists());
    }

    @Test
    public void errorStatusOrAnAnswerThatIsNoObjectFailsAndKeepsTheFiles() throws Exception {
        File card = storeCard("AB12", 1);
        // Status 500 fails even with a body saying success, and a body that is no JSON object
        // fails too; the card stays in both cases.
        assertEquals(Boolean.FALSE, uploadAnswered(500, "{\"success\":true,\"resultCode\":\"R0000\",\"resultMessage\":\"\"}"));
        assertTrue(card.exists());

        assertEquals(Boolean.FALSE, uploadAnswered(200, "OK"));
        assertTrue(card.exists());
    }

    @Test
    public void phoneIsSentOnlyWithMarketingConsent() throws Exception {
        // Even with SMS permission and a line number, the phone is left out until marketing
        // consent is given; then +82 10-1234-5678 is sent as 1012345678, without country code or
        // separators.
        shadowOf(app).grantPermissions("android.permission.READ_SMS");
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+82 10-1234-5678");
        storeCard("AB12", 1);
        uploadStored();
        assertFalse(server.records.get(0).has("phone"));

        Prefs.putBoolean("SHARE_MARKETTING_YN", true);
        // Stored again because the accepted upload before deleted the card.
        storeCard("AB12", 1);
        uploadStored();
        assertEquals("Y", server.records.get(1).get("markettingYn").getAsString());
        assertEquals("1012345678", server.records.get(1).get("phone").getAsString());

        // A number the formatter cannot format is sent as it is.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("12345678901234567890");
        storeCard("AB12", 1);
        uploadStored();
        assertEquals("12345678901234567890", server.records.get(2).get("phone").getAsString());
    }

    @Test
    public void nothingToSendSucceedsWithoutRequestAndNoConnectionFails() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // With nothing to send the callback gives true before uploadRecords returns, so the result
        // is read without waiting.
        ApiHelper.uploadRecords(new CardData[0], new FailureLog[0], result::set);
        assertEquals(Boolean.TRUE, result.get());

        // With the server stopped the upload fails, the card is kept and nothing is recorded.
        server.stop();
        File card = storeCard("AB12", 1);
        assertEquals(Boolean.FALSE, uploadStored());
        assertTrue(card.exists());
        assertTrue(server.records.isEmpty());
    }
}
