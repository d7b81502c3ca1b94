/*
 * Reads and writes values in the private SharedPreferences file named "config" through the CApp
 * application context, so callers need no Context. Reads fall back to the given default when the
 * stored value cannot be read, and writes go through commit(), which chooses between asynchronous
 * and synchronous saving.
 */
package com.welrelia.panace.nfcreader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.welrelia.panace.nfcreader.CApp;

public class Prefs {
    public static String getString(final String key, final String defValue) {
        Context context = CApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String value = null;
        try {
             value =  prefs.getString(key, defValue);
        } catch (Exception e) {
            value = defValue;
        }
        return value;
    }

    public static boolean getBoolean(final String key, final boolean defValue) {
        Context context = CApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean value = false;
        try {
            value =  prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            value = defValue;
        }
        return value;
    }

    public static void putString(final String key,
                                 final String value) {
        Context context = CApp.getContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        commit(editor);
    }

    public static void putBoolean(final String key,
                                  final boolean value) {
        Context context = CApp.getContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        commit(editor);
    }

    public static void commit(SharedPreferences.Editor editor) {
        // On every API level above 9, apply() updates memory at once and writes to disk in the
        // background. commit() writes synchronously.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
