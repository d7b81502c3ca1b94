/*
 * Formats an epoch-millisecond time with a SimpleDateFormat pattern in the default locale and time
 * zone. A new formatter is built on each call, and an invalid pattern throws
 * IllegalArgumentException.
 */
package com.welrelia.panace.nfcreader.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public static String format(long millis, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(new Date(millis));
    }
}
