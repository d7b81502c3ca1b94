/*
 * Checks CardData.parse and fromBytes on images built by TestCards.raw. A valid image yields the
 * serial, its dashed display form, an ISO date, the active flag from the state byte and the
 * unchanged bytes. A short image, a bad serial or an impossible date yields null.
 */
package com.welrelia.panace.nfcreader.mifare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welrelia.panace.nfcreader.mifare.TestCards.raw;

import org.junit.Test;

import java.util.Arrays;

public class CardDataTest {
    @Test
    public void parsesSerialDateAndState() {
        byte[] raw = raw("ABCD1234EF", "20240229", 1);
        CardData card = CardData.parse(raw);
        assertEquals("ABCD1234EF", card.getSerialCode());
        // Dashes go after every fourth character, so ABCD1234EF becomes ABCD-1234-EF.
        assertEquals("ABCD-1234-EF", card.getDisplaySerialCode());
        assertEquals("2024-02-29", card.getBuiltDateText());
        assertTrue(card.isActive());
        assertEquals("ABCD1234EF", card.getFileName());
        assertArrayEquals(raw, card.getRaw());
        assertFalse(CardData.parse(raw("ABCD1234EFGH5678", "20240101", 0)).isActive());
        assertEquals("ABCD-1234-EFGH-5678", CardData.fromBytes(raw("ABCD1234EFGH5678", "20240101", 2)).getDisplaySerialCode());
    }

    @Test
    public void refusesShortDataBadSerialsAndDatesThatAreNoDay() {
        assertNull(CardData.parse(Arrays.copyOf(raw("AB12", "20240101", 1), 47)));
        assertNull(CardData.parse(raw("", "20240101", 1)));
        assertNull(CardData.parse(raw("ab12", "20240101", 1)));
        assertNull(CardData.parse(raw("AB\0" + "12", "20240101", 1)));
        // 2023 is no leap year, so 29 February is refused, while 20240229 above is accepted.
        assertNull(CardData.parse(raw("AB12", "20230229", 1)));
        assertNull(CardData.parse(raw("AB12", "2024-1-1", 1)));
    }
}
