/*
 * Shows a short toast through the CApp application context, so callers need no Context. A Toast is
 * normally created on a thread with a Looper, such as the main thread.
 */
package com.welrelia.panace.nfcreader.util;

import android.content.Context;
import android.widget.Toast;

import com.welrelia.panace.nfcreader.CApp;

public class Toasts {

    public static void show(String message) {
        Context context = CApp.getContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
