/*
 * STAND-IN for the Android device that hosts the app: runs it under Robolectric, starts the
 * stand-in upload server and points RetrofitClient.baseUrl at it, gives an NFC adapter that is
 * switched on, launches the launcher activity that the manifest names and prints what the screen
 * shows. -Dactions="a; b; ..." then plays what a user and the phone would do, printing the screen
 * after each: tap <view id>, menu (the toolbar's drawer button), allow / deny (the permission request), back, wait <ms>,
 * card <serial> <yyyyMMdd> <state byte> (a MIFARE Classic card held to the phone),
 * locked-card (its sector 1 refuses the default key), plain-tag (a plain NfcA tag).
 * Run: mvn -q test -Dtest=Start [-Dactions=...]
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import card.MifareClassicCard;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.welrelia.panace.nfcreader.api.RetrofitClient;
import com.welrelia.panace.nfcreader.mifare.TestCards;
import server.UploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private Activity activity;
    private UploadServer server;

    @Test
    public void start() throws Exception {
        server = new UploadServer();
        RetrofitClient.baseUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        print("launch");
        for (String action : System.getProperty("actions", "").split(";")) {
            if (action.isBlank())
                continue;
            act(action.trim().split("\\s+"));
            settle();
            print(action.trim());
        }
        server.stop();
    }

    private void act(String[] a) {
        switch (a[0]) {
            case "tap":
                find(a[1]).performClick();
                break;
            case "menu":
                ViewGroup toolbar = (ViewGroup) find("toolbar");
                for (int i = 0; i < toolbar.getChildCount(); i++)
                    if (toolbar.getChildAt(i) instanceof ImageButton)
                        toolbar.getChildAt(i).performClick();
                break;
            case "allow":
            case "deny":
                String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                int[] results = new int[asked.length];
                Arrays.fill(results, a[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (a[0].equals("allow"))
                    shadowOf(activity.getApplication()).grantPermissions(asked);
                // No system dialog answers here. Every permission asked gets the same answer,
                // passed straight to the activity with the last request's code, and allow also
                // grants them to the application first.
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(a[1])));
                break;
            case "card":
            case "locked-card":
            case "plain-tag":
                MifareClassicCard card = a[0].equals("card") ? TestCards.card(a[1], a[2], Integer.parseInt(a[3]))
                        : new MifareClassicCard(new byte[]{0x04, 0x11, 0x22, 0x33});
                if (a[0].equals("locked-card"))
                    card.setKeyA(1, new byte[]{1, 2, 3, 4, 5, 6});
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(a[0].equals("plain-tag") ? card.plainNfcATag() : card.tag());
                break;
            default:
                throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    /** Lets the app's work and its uploads finish, and follows the activities it starts. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null)
                next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next);
                if (next.getComponent() != null) {
                    try {
                        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll(activity.getWindow().getDecorView());
        }
    }

    /** Robolectric draws no frames: each settle step lets views scroll as a drawn frame would. */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                scroll(((ViewGroup) v).getChildAt(i));
    }

    private View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null)
                return v;
        }
        throw new IllegalArgumentException("no view " + idName + " on screen");
    }

    private java.util.List<View> roots() {
        java.util.List<View> roots = new java.util.ArrayList<>();
        if (activity instanceof FragmentActivity)
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing())
                    roots.add(d.getWindow().getDecorView());
            }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private void print(String step) {
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (View root : roots())
            print(root, "  ");
        if (ShadowToast.getLatestToast() != null)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("  server holds " + server.records.size() + " records" + (server.records.isEmpty() ? "" : ", last " + server.records.get(server.records.size() - 1)));
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof CompoundButton || id != null && !(v instanceof ViewGroup))
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : "")
                    + (v instanceof TextView ? " \"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent);
    }
}
