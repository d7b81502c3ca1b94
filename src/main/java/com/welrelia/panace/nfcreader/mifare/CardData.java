package com.welrelia.panace.nfcreader.mifare;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * The 48 bytes of blocks 4 to 6: bytes 0-15 the serial code (ASCII A-Z0-9, padded with 0x00),
 * 16-23 the production date (ASCII yyyyMMdd), 24 the state (0x01 active).
 */
public class CardData {
    public static final int SIZE = 48;

    private final byte[] raw;
    private final String serialCode;
    private final String builtDate;
    private final boolean active;

    private CardData(byte[] raw, String serialCode, String builtDate, boolean active) {
        this.raw = raw;
        this.serialCode = serialCode;
        this.builtDate = builtDate;
        this.active = active;
    }

    /**
     * Returns null for fewer than 48 bytes, an empty serial or one of other characters, or a date
     * that is not a real day.
     */
    public static CardData parse(byte[] data) {
        if (data == null || data.length < SIZE)
            return null;

        // Trailing 0x00 padding is dropped. A serial of all zeros leaves end at 0, and the empty
        // string then fails the match below.
        int end = 16;
        while (end > 0 && data[end - 1] == 0)
            end--;
        String serial = new String(data, 0, end, StandardCharsets.US_ASCII);
        // A zero byte inside the serial also fails here, since only trailing zeros were trimmed.
        if (!serial.matches("[A-Z0-9]+"))
            return null;

        String date = new String(data, 16, 8, StandardCharsets.US_ASCII);
        // parse(String) need not use the whole text, so the eight-digit form is checked first.
        if (!date.matches("[0-9]{8}"))
            return null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient, so 20230230 throws instead of rolling over to 2023-03-02.
        fmt.setLenient(false);
        try {
            fmt.parse(date);
        } catch (ParseException e) {
            return null;
        }

        // Only the first 48 bytes are copied, so longer input still fits. Any state byte other
        // than 0x01 means inactive.
        return new CardData(Arrays.copyOf(data, SIZE), serial, date, data[24] == 0x01);
    }

    /**
     * Rebuilds a card from the bytes it was stored with.
     */
    public static CardData fromBytes(byte[] data) {
        // Runs the same checks, so stored bytes that no longer pass give null.
        return parse(data);
    }

    public byte[] getRaw() {
        return raw;
    }

    public String getSerialCode() {
        return serialCode;
    }

    /**
     * The serial in groups of four joined by '-'.
     */
    public String getDisplaySerialCode() {
        StringBuilder sb = new StringBuilder();
        // Example: "ABCD1234EF" gives "ABCD-1234-EF", with a shorter last group.
        for (int i = 0; i < serialCode.length(); i += 4) {
            if (i > 0)
                sb.append('-');
            sb.append(serialCode, i, Math.min(i + 4, serialCode.length()));
        }
        return sb.toString();
    }

    public String getBuiltDateText() {
        // parse guarantees eight digits: 20240115 becomes 2024-01-15.
        return builtDate.substring(0, 4) + "-" + builtDate.substring(4, 6) + "-" + builtDate.substring(6);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * One file per card, named by its serial.
     */
    public String getFileName() {
        // The serial holds only A-Z0-9, so it serves as a file name as it is.
        return serialCode;
    }
}
