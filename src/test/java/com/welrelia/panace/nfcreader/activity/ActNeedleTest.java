/*
 * Checks the needle screen's grid at xxhdpi, where the density is 3: the intent resolves through
 * the manifest, the grid has three columns and nine cells, each cell's image is shifted down by 35
 * dp and the first decoration adds 10 dp on every side.
 */
package com.welrelia.panace.nfcreader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.panace.nfcreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ActNeedleTest {
    @Test
    public void gridOfNineCellsInThreeColumns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNeedle.class);
        assertEquals(ActNeedle.class.getName(), intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).name);
        ActNeedle needle = Robolectric.buildActivity(ActNeedle.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = needle.findViewById(R.id.needle_grid);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(9, grid.getAdapter().getItemCount());
        // At density 3, 35 dp becomes Math.round(105.0) = 105 px and 10 dp becomes 30 px, the same
        // rounding as DensityUtil.dp.
        float density = 3;
        for (int i = 0; i < grid.getChildCount(); i++)
            assertEquals(Math.round(35 * density), grid.getChildAt(i).findViewById(R.id.v_needle_img).getTranslationY(), 0f);
        Rect spacing = new Rect();
        grid.getItemDecorationAt(0).getItemOffsets(spacing, grid.getChildAt(0), grid, new RecyclerView.State());
        int ten = Math.round(10 * density);
        assertEquals(new Rect(ten, ten, ten, ten), spacing);
        // All nine cells are laid out as children, so the loop above checked every one.
        assertEquals(9, grid.getChildCount());
    }
}
