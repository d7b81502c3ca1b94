/*
 * Reports whether the app is debuggable by masking the application flags with FLAG_DEBUGGABLE; any
 * nonzero result means the bit is set.
 */
package com.welrelia.panace.nfcreader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppDebug {
    public static boolean isDebuggable(Context ctx) {
        return (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
