package com.welrelia.panace.nfcreader.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.welrelia.panace.nfcreader.dialog.DlgTerm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActIntroTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(TedPermissionProvider.class);
    }

    @Test
    public void firstRunShowsTermsDialog() {
        ActIntro intro = Robolectric.buildActivity(ActIntro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DlgTerm dlg = (DlgTerm) intro.getSupportFragmentManager().findFragmentByTag("term_popup");
        assertTrue(dlg.getDialog().isShowing());
    }
}
