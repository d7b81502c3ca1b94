package com.welrelia.panace.nfcreader.mifare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CardDataTest {
    private static byte[] card(String serial, String date, int state) {
        byte[] raw = new byte[48];
        byte[] s = serial.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(s, 0, raw, 0, s.length);
        System.arraycopy(date.getBytes(StandardCharsets.US_ASCII), 0, raw, 16, 8);
        raw[24] = (byte) state;
        return raw;
    }

    @Test
    public void parsesSerialDateAndState() {
        byte[] raw = card("ABCD1234EF", "20240229", 1);
        CardData card = CardData.parse(raw);
        assertEquals("ABCD1234EF", card.getSerialCode());
        assertEquals("ABCD-1234-EF", card.getDisplaySerialCode());
        assertEquals("2024-02-29", card.getBuiltDateText());
        assertTrue(card.isActive());
        assertEquals("ABCD1234EF", card.getFileName());
        assertArrayEquals(raw, card.getRaw());
        assertFalse(CardData.parse(card("ABCD1234EFGH5678", "20240101", 0)).isActive());
        assertEquals("ABCD-1234-EFGH-5678", CardData.fromBytes(card("ABCD1234EFGH5678", "20240101", 2)).getDisplaySerialCode());
    }

    @Test
    public void refusesShortDataBadSerialsAndDatesThatAreNoDay() {
        assertNull(CardData.parse(Arrays.copyOf(card("AB12", "20240101", 1), 47)));
        assertNull(CardData.parse(card("", "20240101", 1)));
        assertNull(CardData.parse(card("ab12", "20240101", 1)));
        assertNull(CardData.parse(card("AB\0" + "12", "20240101", 1)));
        assertNull(CardData.parse(card("AB12", "20230229", 1)));
        assertNull(CardData.parse(card("AB12", "2024-1-1", 1)));
    }
}
