/*
 * Runs the main screen under Robolectric with an NFC adapter faked as present and enabled, hands
 * it simulated MIFARE Classic tags and checks the panels shown, the files left under files/tags
 * and the records an UploadServer receives. Each test points RetrofitClient at a fresh server
 * before launch; tags reach the screen through the adapter shadow, and uploads are awaited by
 * sleeping and running the main looper in turn. The drawer tests step the looper in 16 ms slices
 * and call computeScroll themselves, since no frames are drawn.
 */
package com.welrelia.panace.nfcreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.api.RetrofitClient;
import com.welrelia.panace.nfcreader.mifare.TestCards;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;

import card.MifareClassicCard;
import server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    /**
     * The message of the NFC-on panel while the screen waits for a tag; tests compare it after
     * start, after retry and after returning from the settings screen.
     */
    private static final String SCAN_PROMPT = "Tag your phone\nto the Nexora injection needle.";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stored cards and failure logs live here; an empty listing shows that every accepted file was
     * deleted.
     */
    private final File tags = new File(app.getFilesDir(), "tags");
    private UploadServer server;
    private ActivityController<ActMain> controller;
    private ActMain main;

    @Before
    public void setUp() throws Exception {
        server = new UploadServer();
        RetrofitClient.baseUrl = server.url();
        RetrofitClient.reset();
        // NFC is made available at three levels: the package feature, the hardware flag and the
        // adapter's enabled state; the status test changes the last two.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void launch() {
        controller = Robolectric.buildActivity(ActMain.class).setup();
        main = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return main.findViewById(id).isShown();
    }

    /**
     * State 1 is the byte CardData reads as active.
     */
    private static MifareClassicCard card(String serial, String date) {
        return TestCards.card(serial, date, 1);
    }

    /** Holds a tag to the phone: the adapter hands it to ActMain's reader callback. */
    private void hold(android.nfc.Tag tag) {
        // The shadow adapter passes the tag to the callback the screen registered; the idle runs
        // the screen updates that the read posts.
        shadowOf(NfcAdapter.getDefaultAdapter(main)).dispatchTagDiscovered(tag);
        idle();
    }

    /** Waits until the server holds that many records and the accepted files are gone. */
    private void awaitRecords(int count) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s, ending once the count is reached and the folder
        // is empty; the assertion after it then fails with the count actually seen.
        for (int i = 0; i < 200 && (server.records.size() < count || tags.list().length > 0); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, server.records.size());
    }

    @Test
    public void goodCardIsShownStoredAndUploaded() throws Exception {
        launch();
        // A 16-character serial is shown in four groups of four, and the date 20240115 is shown as
        // 2024-01-15; the upload sends result 0 and the card's file is deleted.
        hold(card("ABCD1234EFGH5678", "20240115").tag());
        assertTrue(shown(R.id.v_nfc_tag_info));
        assertEquals("2024-01-15", text(R.id.nfc_tag_producedon_tv));
        assertEquals("ABCD-1234-EFGH-5678", text(R.id.nfc_tag_serialno_tv));
        awaitRecords(1);
        assertEquals("ABCD1234EFGH5678", server.records.get(0).get("serial").getAsString());
        assertEquals(0, server.records.get(0).get("result").getAsInt());
        assertEquals(0, tags.list().length);
    }

    @Test
    public void cardWhoseUploadFailsStaysStored() throws Exception {
        // With the server stopped the upload fails, so the card's file named by its serial stays.
        server.stop();
        launch();
        hold(card("AB12", "20240115").tag());
        Thread.sleep(300);
        idle();
        assertTrue(new File(tags, "AB12").exists());
    }

    @Test
    public void errorsShowTheirMessageAndLogOnlyWrongTagsAndRefusedKeys() throws Exception {
        launch();
        // A plain NfcA tag is no MIFARE Classic tag, so its error is shown and a record with
        // result 1 is uploaded.
        hold(card("AB12", "20240115").plainNfcATag());
        assertEquals("Diffent NFC tag", text(R.id.act_main_nfc_on_msg_tv));
        assertTrue(shown(R.id.act_main_nfc_on_error_tv));
        awaitRecords(1);
        assertEquals(1, server.records.get(0).get("result").getAsInt());

        // The message button is clicked before each next tag so the screen takes another one.
        main.findViewById(R.id.act_main_nfc_on_msg_btn).performClick();
        MifareClassicCard locked = card("AB12", "20240115");
        // A non-default key A on sector 1 makes authentication fail, shown as its own message and
        // uploaded with result 2.
        locked.setKeyA(1, new byte[]{1, 2, 3, 4, 5, 6});
        hold(locked.tag());
        assertEquals("Not authentic", text(R.id.act_main_nfc_on_msg_tv));
        awaitRecords(2);
        assertEquals(2, server.records.get(1).get("result").getAsInt());

        main.findViewById(R.id.act_main_nfc_on_msg_btn).performClick();
        // A lowercase serial fails CardData.parse, so only a retry message is shown and nothing is
        // logged.
        hold(card("ab12", "20240115").tag());
        assertEquals("Try again", text(R.id.act_main_nfc_on_msg_tv));

        main.findViewById(R.id.act_main_nfc_on_msg_btn).performClick();
        MifareClassicCard lost = card("AB12", "20240115");
        android.nfc.Tag lostTag = lost.tag();
        // Taking the card away after its tag is made makes the read break off; this too only asks
        // for a retry.
        lost.takeAway();
        hold(lostTag);
        assertEquals("Try again", text(R.id.act_main_nfc_on_msg_tv));
        // The sleep gives any upload time to happen; the count still at 2 and the empty folder
        // show the last two errors were neither sent nor stored.
        Thread.sleep(300);
        idle();
        assertEquals(2, server.records.size());
        assertEquals(0, tags.list().length);
    }

    @Test
    public void tagsAreIgnoredUntilRetryBringsBackTheScanPrompt() {
        launch();
        assertEquals(SCAN_PROMPT, text(R.id.act_main_nfc_on_msg_tv));
        hold(card("AB12", "20240115").tag());
        // While a card's details are shown a second tag is ignored, so the first serial stays on
        // screen.
        hold(card("CD34", "20240115").tag());
        assertEquals("AB12", text(R.id.nfc_tag_serialno_tv));

        // Retry brings back the NFC-on panel with the scan prompt and without the message button,
        // after which a new tag is read.
        main.findViewById(R.id.nfc_tag_retry_btn).performClick();
        assertTrue(shown(R.id.v_nfc_status_on));
        assertFalse(shown(R.id.v_nfc_tag_info));
        assertEquals(SCAN_PROMPT, text(R.id.act_main_nfc_on_msg_tv));
        assertFalse(shown(R.id.act_main_nfc_on_msg_btn));
        hold(card("CD34", "20240115").tag());
        assertEquals("CD34", text(R.id.nfc_tag_serialno_tv));
    }

    @Test
    public void statusPanelFollowsTheAdapter() {
        // Without NFC hardware the off panel shows its message and no settings button.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        launch();
        assertTrue(shown(R.id.v_nfc_status_off));
        assertEquals("No NFC hardware!", text(R.id.act_main_nfc_off_msg));
        assertFalse(shown(R.id.act_main_nfc_setting_btn));

        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        launch();
        assertTrue(shown(R.id.v_nfc_status_off));
        // With NFC off the settings button starts the wireless settings screen for a result.
        main.findViewById(R.id.act_main_nfc_setting_btn).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // On return, even with a cancelled result, the screen checks the adapter again and, now
        // enabled, shows the on panel.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(shown(R.id.v_nfc_status_on));
        assertEquals(SCAN_PROMPT, text(R.id.act_main_nfc_on_msg_tv));
    }

    private DrawerLayout openDrawer() {
        // Clicks the toolbar's first ImageButton child, the navigation button that opens the
        // drawer.
        Toolbar: for (int i = 0; ; i++) {
            View child = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
                break Toolbar;
            }
        }
        frames();
        DrawerLayout drawer = main.findViewById(R.id.act_main_drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        return drawer;
    }

    /** Robolectric draws no frames: the drawer's slide is stepped here as a display would. */
    private void frames() {
        // 60 slices of 16 ms, about one second of frames; computeScroll moves the drawer's slide
        // one step each time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            main.findViewById(R.id.act_main_drawer_layout).computeScroll();
        }
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        frames();
    }

    @Test
    public void drawerMenu() {
        launch();
        assertEquals("1.0", text(R.id.act_main_nav_version_tv));
        DrawerLayout drawer = openDrawer();

        // The video button toggles its submenu inside the open drawer: opened, the label turns
        // bold and the arrow shows btn_menu_open; closed, the arrow is btn_open_arrow again.
        assertFalse(shown(R.id.act_main_nav_video_layout));
        tap(R.id.act_main_nav_video_btn);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(shown(R.id.act_main_nav_video_layout));
        assertEquals(Typeface.BOLD, ((TextView) main.findViewById(R.id.act_main_nav_video_tv)).getTypeface().getStyle());
        assertEquals(R.drawable.btn_menu_open, shadowOf(((ImageView) main.findViewById(R.id.act_main_nav_video_arrow_img)).getDrawable()).getCreatedFromResId());
        tap(R.id.act_main_nav_video_btn);
        assertFalse(shown(R.id.act_main_nav_video_layout));
        assertEquals(R.drawable.btn_open_arrow, shadowOf(((ImageView) main.findViewById(R.id.act_main_nav_video_arrow_img)).getDrawable()).getCreatedFromResId());

        tap(R.id.act_main_nav_video_btn);
        // Choosing a video starts a viewer for its address and closes the drawer.
        tap(R.id.act_main_nav_video_dermashine_pro_btn);
        assertEquals("http://media.vendor.example:8080/attach/DermaShine_pro_eng_info.mp4", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        openDrawer();
        // The website button starts an ACTION_VIEW intent for the site and closes the drawer.
        tap(R.id.act_main_nav_website_btn);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example", web.getDataString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        openDrawer();
        // The close button shuts the drawer without starting anything.
        tap(R.id.act_main_nav_close_btn);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        launch();
        DrawerLayout drawer = openDrawer();
        // The first back press only closes the open drawer; the second one finishes the screen.
        main.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
