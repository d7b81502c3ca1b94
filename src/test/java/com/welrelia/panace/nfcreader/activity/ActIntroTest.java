/*
 * Drives the intro screen under Robolectric, from the terms dialog through the permission request
 * to the upload of stored records and the start of the main screen. Each test builds a fresh
 * UploadServer and points RetrofitClient at it before the activity is built, so the intro's
 * uploads land in that server's records. The helpers run in order: launch builds the intro and
 * runs the main looper, the dialog is tapped, answerPermissions builds TedPermission's screen from
 * the intent the intro started and answers it, and awaitLeaving sleeps between looper runs so work
 * on other threads can finish.
 */
package com.welrelia.panace.nfcreader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.api.RetrofitClient;
import com.welrelia.panace.nfcreader.dialog.DlgTerm;
import com.welrelia.panace.nfcreader.mifare.TestCards;
import com.welrelia.panace.nfcreader.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class ActIntroTest {
    /**
     * The request made when marketing consent is off; answerPermissions returns the requested
     * array and the tests compare it in this exact order.
     */
    private static final String[] BASE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET"};
    /**
     * With marketing consent the request adds storage writing and SMS reading, still in this
     * order.
     */
    private static final String[] MARKETING = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_SMS", "android.permission.INTERNET"};

    private final Application app = RuntimeEnvironment.getApplication();
    private UploadServer server;

    @Before
    public void setUp() throws Exception {
        // TedPermission's content provider is set up in the test application before any screen
        // asks for permissions.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        server = new UploadServer();
        // The base URL is set first and reset called after it, so the next request goes to this
        // test's server rather than to a client built for an earlier address.
        RetrofitClient.baseUrl = server.url();
        RetrofitClient.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActIntro launch() {
        // setup takes the intro through create, start and resume; the idle then runs what start-up
        // posted, such as showing the terms dialog.
        ActIntro intro = Robolectric.buildActivity(ActIntro.class).setup().get();
        idle();
        return intro;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DlgTerm dialog(ActIntro intro) {
        // Null when the intro did not show the dialog, as when the terms were already agreed.
        return (DlgTerm) intro.getSupportFragmentManager().findFragmentByTag("term_popup");
    }

    private void tap(DlgTerm dlg, int id) {
        // The click goes through the dialog's own view, and the idle runs whatever that click
        // posts to the main looper.
        dlg.getDialog().findViewById(id).performClick();
        idle();
    }

    private boolean checked(DlgTerm dlg, int id) {
        return ((CheckBox) dlg.getDialog().findViewById(id)).isChecked();
    }

    /** The next started activity of the given class, or null; others started before it are passed over. */
    private Intent started(Class<?> activity) {
        // Each poll removes the intent from the shadow's queue, so intents of other classes passed
        // over here are gone for later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()))
                return i;
        return null;
    }

    /** Opens TedPermission's screen as the phone would and answers its request as a user would. */
    private String[] answerPermissions(boolean grant) {
        // Robolectric only records the intent the intro started; the test builds TedPermission's
        // screen from it so the library runs its request.
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, started(TedPermissionActivity.class)).setup().get();
        // The request the library made is read back so it can be answered with the same
        // permissions and request code.
        ShadowActivity.PermissionsRequest request = shadowOf(ted).getLastRequestedPermission();
        if (grant)
            shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result is delivered as the system would deliver it, so the library reports to the
        // intro; the idle runs what that report posts.
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return request.requestedPermissions;
    }

    /** Runs the main looper until the intro screen has left, at most a few seconds. */
    private void awaitLeaving(ActIntro intro) throws InterruptedException {
        // At most 100 rounds: 30 ms of real sleep lets other threads progress, and 100 ms of
        // looper time releases delayed posts, so about 3 s of wall time and 10 s of looper time.
        for (int i = 0; i < 100 && !intro.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void firstRunAgreesUploadsStoredCardAndOpensMain() throws Exception {
        // A stored card is a file under files/tags named by its serial and holding the card's raw
        // bytes.
        File tags = new File(app.getFilesDir(), "tags");
        tags.mkdirs();
        Files.write(new File(tags, "AB12").toPath(), TestCards.raw("AB12", "20240115", 1));

        ActIntro intro = launch();
        DlgTerm dlg = dialog(intro);
        assertTrue(dlg.getDialog().isShowing());
        // Checking the all box and continuing saves both the terms and the marketing consent, and
        // the dialog is dismissed, so getDialog is null.
        tap(dlg, R.id.dlg_term_all_chk);
        tap(dlg, R.id.dlg_term_continue_btn);
        assertTrue(Prefs.getBoolean("SHARE_TERM_YN", false));
        assertTrue(Prefs.getBoolean("SHARE_MARKETTING_YN", false));
        assertNull(dlg.getDialog());

        // Granting leads to the upload; the server then holds the card's record, the accepted file
        // is deleted and the main screen is started.
        answerPermissions(true);
        awaitLeaving(intro);
        assertEquals("1.0", ((TextView) intro.findViewById(R.id.act_intro_version_tv)).getText().toString());
        assertEquals(1, server.records.size());
        assertEquals("AB12", server.records.get(0).get("serial").getAsString());
        assertFalse(new File(tags, "AB12").exists());
        assertNotNull(started(ActMain.class));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void continueNeedsScanConsentAndCancellingGoesOn() {
        // With the scan consent left unchecked, continuing shows a toast, keeps the dialog open,
        // saves nothing and asks for no permissions.
        DlgTerm dlg = dialog(launch());
        tap(dlg, R.id.dlg_term_tag_option_chk);
        tap(dlg, R.id.dlg_term_continue_btn);
        assertEquals("You must agree to the collection of information of scanned tags.", ShadowToast.getTextOfLatestToast());
        assertTrue(dlg.getDialog().isShowing());
        assertFalse(Prefs.getBoolean("SHARE_TERM_YN", false));
        assertNull(started(TedPermissionActivity.class));

        // Checking scan while the option is already checked turns all on; unchecking the option
        // turns all off but leaves scan; checking all checks the option again.
        tap(dlg, R.id.dlg_term_tag_scan_chk);
        assertTrue(checked(dlg, R.id.dlg_term_all_chk));
        tap(dlg, R.id.dlg_term_tag_option_chk);
        assertFalse(checked(dlg, R.id.dlg_term_all_chk));
        assertTrue(checked(dlg, R.id.dlg_term_tag_scan_chk));
        tap(dlg, R.id.dlg_term_all_chk);
        assertTrue(checked(dlg, R.id.dlg_term_tag_option_chk));

        // Cancelling the dialog saves no consent yet still goes on to the permission request.
        dlg.getDialog().cancel();
        idle();
        assertFalse(Prefs.getBoolean("SHARE_TERM_YN", false));
        assertNotNull(started(TedPermissionActivity.class));
    }

    @Test
    public void marketingConsentAsksForStorageWriteAndSms() {
        DlgTerm dlg = dialog(launch());
        // The default of true passed here proves the marketing flag was written as false when only
        // scan consent was given.
        tap(dlg, R.id.dlg_term_tag_scan_chk);
        tap(dlg, R.id.dlg_term_continue_btn);
        assertFalse(Prefs.getBoolean("SHARE_MARKETTING_YN", true));
        assertArrayEquals(BASE, answerPermissions(false));

        // A second launch with marketing stored as true asks for the larger set; the first
        // request's intent was already taken by answerPermissions.
        Prefs.putBoolean("SHARE_MARKETTING_YN", true);
        launch();
        assertArrayEquals(MARKETING, answerPermissions(false));
    }

    @Test
    public void deniedPermissionsKeepTheIntroScreen() throws Exception {
        // With the terms already agreed no dialog is shown and the permission request comes
        // straight away.
        Prefs.putBoolean("SHARE_TERM_YN", true);
        ActIntro intro = launch();
        assertNull(intro.getSupportFragmentManager().findFragmentByTag("term_popup"));
        answerPermissions(false);
        // The sleep gives other threads time, then 3 s of looper time passes, well past the delay
        // before the main screen, yet the denied intro stays.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(intro.isFinishing());
        assertNull(started(ActMain.class));
    }

    @Test
    public void mainOpensNoSoonerThanTwoSecondsAfterStart() {
        Prefs.putBoolean("SHARE_TERM_YN", true);
        // Permissions are granted before launch, so the test only builds the permission screen and
        // gives no answer.
        shadowOf(app).grantPermissions(BASE);
        ActIntro intro = launch();
        Robolectric.buildActivity(TedPermissionActivity.class, started(TedPermissionActivity.class)).setup();
        // No main screen after 1000 ms of looper time but one after 2000 ms, so the start is held
        // back for more than one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(started(ActMain.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(started(ActMain.class));
    }

    @Test
    public void failedUploadStillOpensMainAndKeepsTheLog() throws Exception {
        // Stopping the server before launch makes the upload fail; the failure log, named failed_
        // plus milliseconds and holding error code 2, is kept while the main screen still opens.
        server.stop();
        File tags = new File(app.getFilesDir(), "tags");
        tags.mkdirs();
        File log = new File(tags, "failed_1700000000000");
        Files.write(log.toPath(), new byte[]{2});
        Prefs.putBoolean("SHARE_TERM_YN", true);
        ActIntro intro = launch();
        answerPermissions(true);
        awaitLeaving(intro);
        assertNotNull(started(ActMain.class));
        assertTrue(log.exists());
    }
}
