package com.welrelia.panace.nfcreader.mifare;

import com.welrelia.panace.nfcreader.util.DateFormats;

import java.io.File;

/**
 * A failed read kept in its own file; the file name holds "failed" and its creation time in ms.
 */
public class FailureLog {
    private static final String PREFIX = "failed_";

    public File file;
    public int errorCode;
    /**
     * Creation time as yyyy-MM-dd HH:mm:ss.
     */
    public String time;

    public FailureLog(File file, int errorCode) {
        this.file = file;
        this.errorCode = errorCode;
        // The characters after the first seven must form a whole number, or NumberFormatException
        // is thrown.
        long millis = Long.parseLong(file.getName().substring(PREFIX.length()));
        this.time = DateFormats.format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The name starts with a separator, since it is appended to the folder path as it is.
     */
    public static String createFileName() {
        return "/" + PREFIX + System.currentTimeMillis();
    }
}
