/*
 * Runs the launch screen. On create it shows a terms dialog unless the SHARE_TERM_YN preference is
 * already true, then asks for runtime permissions through TedPermission. Only a grant continues,
 * into setupAppInfo, which stores the Wi-Fi MAC address, shows the app version and calls
 * fetchConfig. fetchConfig uploads the stored tag records and failed tags and, whatever the upload
 * result, marks the screen ready and calls navigateToMain. navigateToMain opens ActMain once at
 * least two seconds have passed since onCreate, with startTime and ready as the state shared along
 * this chain.
 */
package com.welrelia.panace.nfcreader.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.welrelia.panace.nfcreader.CApp;
import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.api.ApiHelper;
import com.welrelia.panace.nfcreader.api.RetrofitClient;
import com.welrelia.panace.nfcreader.util.DeviceUtil;
import com.welrelia.panace.nfcreader.util.Prefs;
import com.welrelia.panace.nfcreader.dialog.BaseDialogFragment;
import com.welrelia.panace.nfcreader.dialog.DlgTerm;
import com.welrelia.panace.nfcreader.dialog.DlgTermArgs;

import java.util.List;

public class ActIntro extends BaseActivity {
    /**
     * Filled by ActIntro_ViewBinding during ButterKnife.bind in onCreate; setupAppInfo writes the
     * package versionName into it.
     */
    TextView act_intro_version_tv;


    /**
     * Holds the wall-clock time of onCreate until navigateToMain runs, which overwrites it with
     * the elapsed milliseconds.
     */
    private long startTime = 0;

    /**
     * A grant is the only path from the permission prompt into setupAppInfo.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            setupAppInfo();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
        }
    };
    /**
     * Set by fetchConfig's callback; navigateToMain does nothing while it is false.
     */
    private boolean ready = false;

    private void requestPermissions() {
        // The SHARE_MARKETTING_YN preference selects the larger set, which adds write storage and
        // SMS reading to the read storage and internet permissions requested in both branches.
        if (Prefs.getBoolean("SHARE_MARKETTING_YN", false)) {
            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_SMS",
                            "android.permission.INTERNET")
                    .check();
        } else {
            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.INTERNET")
                    .check();
        }
    }


    private void fetchConfig() {
        // The callback's success flag is ignored, so a failed upload still leads on to ActMain.
        ApiHelper.uploadRecords(DeviceUtil.loadTagRecords(), DeviceUtil.loadFailedTags(), new ApiHelper.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                ready = true;
                navigateToMain();
            }
        });
    }

    private void setupAppInfo() {
        // Runs first, ahead of the upload that fetchConfig starts at the end of this method.
        RetrofitClient.reset();

        // The address is stored only when it differs, ignoring case, from the fixed value
        // 02:00:00:00:00:00.
        if (!"02:00:00:00:00:00".equalsIgnoreCase(DeviceUtil.getWlanMacAddress()))
            Prefs.putString("SHARE_MAC_ADDRESS", DeviceUtil.getWlanMacAddress());     // get device's mac address

        // App Version
        try {
            PackageInfo packageInfo = CApp.getInstance().getPackageManager().getPackageInfo(getPackageName(), 0);
            act_intro_version_tv.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        fetchConfig();
    }


    public void navigateToMain() {
        if (ready) {
            // Example: onCreate at 10,000 ms and ready at 10,800 gives 800 ms elapsed and a 1,200
            // ms delay; 2,500 ms elapsed gives a negative difference, which is clamped to 0.
            startTime = System.currentTimeMillis() - startTime;
            long delay = (2000 - startTime) < 0 ? 0 : (2000 - startTime);

            // at least 2 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() { // close this activity
                    // If the user backed out during the delay, the activity is already finishing,
                    // so ActMain is not started.
                    if (!isFinishing()) {

                        Intent iPage = new Intent(ActIntro.this, ActMain.class);

                        startActivity(iPage);
                        // Finishing removes the intro from the back stack, so back from ActMain
                        // does not return to it.
                        finish();
                    }
                }
            }, delay);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        ButterKnife.bind(this);



        startTime = System.currentTimeMillis();



        // On a run without the preference set, the dialog's finish listener defers the permission
        // request until the dialog closes.
        if (!Prefs.getBoolean("SHARE_TERM_YN", false)) {
            final DlgTerm popup = new DlgTermArgs().build();
            popup.setListener(new BaseDialogFragment.OnFinishListener() {
                @Override
                public void onFinish() {
                    requestPermissions();
                }
            });
            popup.show(getSupportFragmentManager(), "term_popup");
        } else {
            requestPermissions();
        }
    }
}
