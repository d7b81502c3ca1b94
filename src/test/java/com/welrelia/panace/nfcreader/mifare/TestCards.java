/*
 * Builds card images in CardData's layout: the ASCII serial from offset 0, eight ASCII date
 * characters at 16, the state byte at 24 and zeros elsewhere. card() copies the first 48 bytes
 * into blocks 4 to 6 of a blank MifareClassicCard.
 */
package com.welrelia.panace.nfcreader.mifare;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import card.MifareClassicCard;

/** Card contents in the layout that CardData reads. */
public class TestCards {
    public static byte[] raw(String serial, String date, int state) {
        byte[] raw = new byte[CardData.SIZE];
        byte[] s = serial.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(s, 0, raw, 0, s.length);
        // Only the first eight date characters are copied, and a shorter date throws.
        System.arraycopy(date.getBytes(StandardCharsets.US_ASCII), 0, raw, 16, 8);
        raw[24] = (byte) state;
        return raw;
    }

    /** A stand-in card whose blocks 4 to 6 hold those contents. */
    public static MifareClassicCard card(String serial, String date, int state) {
        MifareClassicCard card = new MifareClassicCard(new byte[]{0x04, 0x11, 0x22, 0x33});
        byte[] data = raw(serial, date, state);
        for (int i = 0; i < 3; i++)
            card.writeBlock(4 + i, Arrays.copyOfRange(data, i * 16, i * 16 + 16));
        return card;
    }
}
