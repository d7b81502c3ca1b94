package com.welrelia.panace.nfcreader.util;

import android.content.res.Resources;

public class DensityUtil {
    /**
     * Converts density-independent pixels to whole pixels for the display's density.
     */
    public static int dp(float dp) {
        // At density 3, 35 dp gives 105 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
