/*
 * Main screen that reads NFC tags and hosts a navigation drawer. onCreate binds views, wires the
 * drawer toggle and shows the app version. When the device has an NFC adapter, it also enables
 * reader mode with a callback that hands each tag to TagReader while the status view is idle. A
 * successful read is parsed into CardData, saved, and uploaded together with the previously stored
 * records; a failed read shows an error, plays the error sound and uploads a failure log when one
 * is created. Foreground dispatch is enabled in onResume and disabled in onPause, and the status
 * view gets the adapter again on create, resume and every activity result.
 */
package com.welrelia.panace.nfcreader.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.welrelia.panace.nfcreader.CApp;
import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.api.ApiHelper;
import com.welrelia.panace.nfcreader.util.DeviceUtil;
import com.welrelia.panace.nfcreader.util.SoundManager;
import com.welrelia.panace.nfcreader.mifare.ByteArrayUtils;
import com.welrelia.panace.nfcreader.mifare.CardData;
import com.welrelia.panace.nfcreader.mifare.FailureLog;
import com.welrelia.panace.nfcreader.mifare.TagReader;
import com.welrelia.panace.nfcreader.views.MainNfcStatusView;

public class ActMain extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout act_main_drawer_layout;
    NavigationView act_main_nav_view;
    ImageView act_main_nav_logo;
    FrameLayout act_main_nav_scan_btn;
    TextView act_main_nav_website_btn;
    LinearLayout act_main_nav_video_btn;
    TextView act_main_nav_video_tv;
    ImageView act_main_nav_video_arrow_img;
    LinearLayout act_main_nav_video_layout;
    LinearLayout act_main_nav_video_dermashine_balance_btn;
    ImageView act_main_nav_video_dermashine_balance_dot;
    TextView act_main_nav_video_dermashine_balance_tv;
    LinearLayout act_main_nav_video_dermashine_pro_btn;
    ImageView act_main_nav_video_dermashine_pro_dot;
    TextView act_main_nav_video_dermashine_pro_tv;
    TextView act_main_nav_version_tv;
    ImageView act_main_nav_close_btn;

    ConstraintLayout coordinatorLayout2;
    AppBarLayout act_main_appBarLayout;
    Toolbar toolbar;
    MainNfcStatusView act_main_nfc_status_view;


    private PendingIntent pendingIntent;
    private NfcAdapter nfcAdapter;
    /**
     * Tech list and filter for foreground dispatch: any tag exposing NfcA, delivered as
     * ACTION_TECH_DISCOVERED with any MIME type.
     */
    public static String[][] techLists = null;

    public static IntentFilter[] intentFilters = null;

    static {
        // The IntentFilter constructor that takes a MIME type declares MalformedMimeTypeException;
        // if it were thrown, techLists would already be set while intentFilters stayed null.
        try {
            techLists = new String[][] { new String[]{ NfcA.class.getName() } };
            intentFilters = new IntentFilter[]{ new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*") };
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; any returning activity passes the adapter to the
        // status view again.
        act_main_nfc_status_view.setNfcAdapter(nfcAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and consumes the press; only with the drawer closed
        // does the default back handling run.
        if (act_main_drawer_layout.isDrawerOpen(Gravity.START)) {
            act_main_drawer_layout.closeDrawer(Gravity.START);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; the close button has no branch of its own and reaches the
        // closeDrawer call at the end, like the link buttons.
        if (v == act_main_nav_scan_btn) {
            act_main_nfc_status_view.refreshState();
        } else if (v == act_main_nav_website_btn) {
            Intent goIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
            startActivity(goIntent);
        } else if (v == act_main_nav_video_btn) {
            if (act_main_nav_video_layout.getVisibility() == View.VISIBLE) {
                act_main_nav_video_layout.setVisibility(View.GONE);
                act_main_nav_video_tv.setTypeface(null, Typeface.NORMAL);
                act_main_nav_video_arrow_img.setImageResource(R.drawable.btn_open_arrow);
            } else {
                act_main_nav_video_layout.setVisibility(View.VISIBLE);
                act_main_nav_video_tv.setTypeface(null, Typeface.BOLD);
                act_main_nav_video_arrow_img.setImageResource(R.drawable.btn_menu_open);
            }
            // the drawer stays open while the video list is toggled
            return;
        } else if (v == act_main_nav_video_dermashine_balance_btn) {
            Intent goIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://media.vendor.example:8080/attach/DermaShine_balance_eng_info.mp4"));
            startActivity(goIntent);
        } else if (v == act_main_nav_video_dermashine_pro_btn) {
            Intent goIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://media.vendor.example:8080/attach/DermaShine_pro_eng_info.mp4"));
            startActivity(goIntent);
        }

        act_main_drawer_layout.closeDrawer(Gravity.START);
    }



    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle("");

            // DrawerToggle
            androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, act_main_drawer_layout, toolbar, R.string.app_name, R.string.tedpermission_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    // Both drawer callbacks rebuild the options menu once the drawer has fully
                    // opened or closed.
                    ActMain.this.invalidateOptionsMenu();
                }
                @Override
                public void onDrawerClosed(View drawerView) {
                    ActMain.this.invalidateOptionsMenu();
                }
            };
            drawerToggle.setDrawerIndicatorEnabled(true);
            act_main_drawer_layout.addDrawerListener( drawerToggle );
            // syncState aligns the toolbar indicator with the drawer's current open or closed
            // state.
            drawerToggle.syncState();
        }

        // App Version
        try {
            PackageInfo packageInfo = CApp.getInstance().getPackageManager().getPackageInfo(getPackageName(), 0);
            act_main_nav_version_tv.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // ######### NFC
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ActMain.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // On a device without NFC the reader setup is skipped, and the status view receives a null
        // adapter below.
        if (nfcAdapter != null) {
            final NfcAdapter.ReaderCallback readerCallback = new NfcAdapter.ReaderCallback() {
                @Override
                public void onTagDiscovered(final Tag tag) {
                    // Tags found while the status view is not idle are dropped, so a new read does
                    // not overlap one in progress.
                    if (act_main_nfc_status_view.isIdle()) {
                        // Reader-mode callbacks arrive on a thread other than the main one, so the
                        // read and all view and sound updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TagReader.readTag(ActMain.this, tag, new TagReader.ReadCallback() {
                                    @Override
                                    public void onError(int errorCode) {
                                        act_main_nfc_status_view.setError(errorCode);
                                        SoundManager.getInstance().play(1);

                                        // A null log means no file was produced and nothing is
                                        // uploaded; a non-null one is uploaded alone, with no
                                        // callback.
                                        FailureLog failureLog = DeviceUtil.createTagFile(errorCode);
                                        if (failureLog != null) {
                                            ApiHelper.uploadRecords(null, new FailureLog[] {failureLog}, null);
                                        }
                                    }

                                    @Override
                                    public void onData(byte[] data) {
                                        // The stored records are loaded before saveTag, and the
                                        // new card is appended to that array for the upload, so
                                        // the request carries the older unsent records plus this
                                        // one.
                                        CardData[] cardDataArray = DeviceUtil.loadTagRecords();
                                        CardData cardData = CardData.parse(data);
                                        if (cardData != null) {
                                            SoundManager.getInstance().play(0); // success
                                            DeviceUtil.saveTag(true, cardData); // sent again at the next start until the server accepts it
                                            ApiHelper.uploadRecords(ByteArrayUtils.appendElement(cardDataArray, cardData), null, null);
                                            act_main_nfc_status_view.setTag(cardData);
                                        } else {
                                            // CardData.parse returned null, so the bytes are
                                            // treated as a failed read with error code 3; unlike
                                            // onError, no failure log is made or uploaded here.
                                            act_main_nfc_status_view.setError(3);
                                            SoundManager.getInstance().play(1);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            };

            // Polls for NFC-A, B, F, V and barcode tags, and turns off the platform's own tag
            // sound so only the SoundManager sounds play.
            final int flags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS;
            nfcAdapter.enableReaderMode(this, readerCallback, flags, null);
        }

        act_main_nfc_status_view.setNfcAdapter(nfcAdapter);


        // click listener
        act_main_nav_scan_btn.setOnClickListener(this);
        act_main_nav_website_btn.setOnClickListener(this);
        act_main_nav_video_btn.setOnClickListener(this);
        act_main_nav_video_dermashine_balance_btn.setOnClickListener(this);
        act_main_nav_video_dermashine_pro_btn.setOnClickListener(this);
        act_main_nav_close_btn.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Android requires foreground dispatch to be disabled before onPause returns; onResume
        // enables it again.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (nfcAdapter != null) {
            // While resumed, tags matching the static filters are routed through pendingIntent to
            // this activity.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }

        act_main_nfc_status_view.setNfcAdapter(nfcAdapter);
    }
}
