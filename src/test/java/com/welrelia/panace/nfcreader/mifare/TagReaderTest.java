/*
 * Runs TagReader.readTag against an in-memory MifareClassicCard and checks the single callback it
 * makes. Success gives the 48 bytes of blocks 4 to 6. Failure gives error 1 for a tag without
 * MifareClassic, 2 when sector 1 refuses the default key and 0 when the tag is gone.
 */
package com.welrelia.panace.nfcreader.mifare;

import static org.junit.Assert.assertEquals;

import android.nfc.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import card.MifareClassicCard;

@RunWith(RobolectricTestRunner.class)
public class TagReaderTest {
    private final MifareClassicCard card = new MifareClassicCard(new byte[]{0x04, 0x11, 0x22, 0x33});

    /** Every callback the read made, as "data:" with the bytes or "error:" with the code. */
    private List<String> read(Tag tag) {
        // The list is returned as soon as readTag returns, so these tests expect every callback to
        // have run by then.
        List<String> calls = new ArrayList<>();
        TagReader.readTag(null, tag, new TagReader.ReadCallback() {
            @Override
            public void onError(int errorCode) {
                calls.add("error:" + errorCode);
            }

            @Override
            public void onData(byte[] data) {
                calls.add("data:" + Arrays.toString(data));
            }
        });
        return calls;
    }

    @Test
    public void readsBlocksFourToSixOfSectorOne() {
        // Values 1 to 48 make any wrong block order or offset show up.
        byte[] expected = new byte[48];
        for (int i = 0; i < 48; i++)
            expected[i] = (byte) (i + 1);
        for (int b = 0; b < 3; b++)
            card.writeBlock(4 + b, Arrays.copyOfRange(expected, b * 16, b * 16 + 16));
        // Block 8 lies in sector 2 and must stay out of the result.
        card.writeBlock(8, new byte[]{9, 9, 9});

        assertEquals(List.of("data:" + Arrays.toString(expected)), read(card.tag()));
    }

    @Test
    public void errorCodesForWrongTagRefusedKeyAndLostTag() {
        assertEquals(List.of("error:1"), read(card.plainNfcATag()));

        // A changed key in sector 0 still reads, so sector 0 is not needed.
        card.setKeyA(0, new byte[]{1, 2, 3, 4, 5, 6});
        assertEquals(List.of("data:" + Arrays.toString(new byte[48])), read(card.tag()));
        card.setKeyA(1, new byte[]{1, 2, 3, 4, 5, 6});
        assertEquals(List.of("error:2"), read(card.tag()));

        MifareClassicCard lost = new MifareClassicCard(new byte[]{1, 2, 3, 4});
        Tag lostTag = lost.tag();
        lost.takeAway();
        assertEquals(List.of("error:0"), read(lostTag));
    }
}
