package com.welrelia.panace.nfcreader.mifare;

import android.app.Activity;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import java.io.IOException;

/**
 * Reads blocks 4 to 6 (sector 1, key A the default key) of a MIFARE Classic tag on the calling
 * thread, closes the tag and then calls back exactly once.
 */
public class TagReader {
    /** The read broke off, e.g. the tag was taken away. */
    public static final int ERROR_READ = 0;
    /** Not a MIFARE Classic tag. */
    public static final int ERROR_TAG_TYPE = 1;
    /** Sector 1 refused the default key. */
    public static final int ERROR_AUTH = 2;

    public interface ReadCallback {
        void onError(int errorCode);

        void onData(byte[] data);
    }

    public static void readTag(Activity activity, Tag tag, ReadCallback callback) {
        MifareClassic mifare = MifareClassic.get(tag);
        if (mifare == null) {
            callback.onError(ERROR_TAG_TYPE);
            return;
        }

        byte[] data = null;
        // Stays ERROR_AUTH when authentication returns false. An IOException from connect,
        // authentication or a read makes it ERROR_READ.
        int error = ERROR_AUTH;
        try {
            mifare.connect();
            if (mifare.authenticateSectorWithKeyA(1, MifareClassic.KEY_DEFAULT)) {
                // The first three blocks of sector 1: 3 x 16 bytes fill CardData.SIZE.
                byte[] blocks = new byte[CardData.SIZE];
                int first = mifare.sectorToBlock(1);
                for (int i = 0; i < 3; i++)
                    System.arraycopy(mifare.readBlock(first + i), 0, blocks, i * 16, 16);
                data = blocks;
            }
        } catch (IOException e) {
            error = ERROR_READ;
        } finally {
            try {
                // Closed on every path before the callback. A failed close is only printed and
                // does not change the outcome.
                mifare.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (data != null)
            callback.onData(data);
        else
            callback.onError(error);
    }
}
