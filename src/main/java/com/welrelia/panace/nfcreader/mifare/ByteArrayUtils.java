package com.welrelia.panace.nfcreader.mifare;

import java.util.Arrays;

public class ByteArrayUtils {
    /**
     * Returns a new array one longer than the given one, with the element at its end.
     */
    public static <T> T[] appendElement(T[] array, T element) {
        // copyOf keeps the runtime element type; the added last slot receives element.
        T[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }
}
