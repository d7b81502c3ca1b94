/*
 * ButterKnife binding for ActMain, run by ButterKnife.bind in onCreate with the activity's window
 * view as source. The constructor assigns every bound field of ActMain from the layout by id. Each
 * lookup throws if the view is missing or is not of the declared class, so a layout change must
 * keep these ids and widget classes in step with the field types in ActMain. unbind clears
 * nothing, so the fields keep their views after it is called.
 */
package com.welrelia.panace.nfcreader.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.views.MainNfcStatusView;

public class ActMain_ViewBinding implements Unbinder {
  public ActMain_ViewBinding(ActMain target, View source) {
    // The drawer is used by onBackPressed, by onClick and by the ActionBarDrawerToggle built in
    // onCreate.
    target.act_main_drawer_layout = Utils.findRequiredViewAsType(source, R.id.act_main_drawer_layout, "field 'act_main_drawer_layout'", DrawerLayout.class);
    target.act_main_nav_view = Utils.findRequiredViewAsType(source, R.id.act_main_nav_view, "field 'act_main_nav_view'", NavigationView.class);
    target.act_main_nav_logo = Utils.findRequiredViewAsType(source, R.id.act_main_nav_logo, "field 'act_main_nav_logo'", ImageView.class);
    // This view and the website, video, both video item and close views bound below are the six
    // click targets ActMain registers. onClick tells them apart by identity, so the class declared
    // for each only has to match the layout.
    target.act_main_nav_scan_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nav_scan_btn, "field 'act_main_nav_scan_btn'", FrameLayout.class);
    target.act_main_nav_website_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nav_website_btn, "field 'act_main_nav_website_btn'", TextView.class);
    target.act_main_nav_video_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_btn, "field 'act_main_nav_video_btn'", LinearLayout.class);
    target.act_main_nav_video_tv = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_tv, "field 'act_main_nav_video_tv'", TextView.class);
    target.act_main_nav_video_arrow_img = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_arrow_img, "field 'act_main_nav_video_arrow_img'", ImageView.class);
    // The video submenu container whose visibility ActMain toggles, together with the bold state
    // of the text and the arrow image bound just above.
    target.act_main_nav_video_layout = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_layout, "field 'act_main_nav_video_layout'", LinearLayout.class);
    target.act_main_nav_video_dermashine_balance_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_dermashine_balance_btn, "field 'act_main_nav_video_dermashine_balance_btn'", LinearLayout.class);
    target.act_main_nav_video_dermashine_balance_dot = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_dermashine_balance_dot, "field 'act_main_nav_video_dermashine_balance_dot'", ImageView.class);
    target.act_main_nav_video_dermashine_balance_tv = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_dermashine_balance_tv, "field 'act_main_nav_video_dermashine_balance_tv'", TextView.class);
    target.act_main_nav_video_dermashine_pro_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_dermashine_pro_btn, "field 'act_main_nav_video_dermashine_pro_btn'", LinearLayout.class);
    target.act_main_nav_video_dermashine_pro_dot = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_dermashine_pro_dot, "field 'act_main_nav_video_dermashine_pro_dot'", ImageView.class);
    target.act_main_nav_video_dermashine_pro_tv = Utils.findRequiredViewAsType(source, R.id.act_main_nav_video_dermashine_pro_tv, "field 'act_main_nav_video_dermashine_pro_tv'", TextView.class);
    // Receives the app versionName in ActMain.onCreate.
    target.act_main_nav_version_tv = Utils.findRequiredViewAsType(source, R.id.act_main_nav_version_tv, "field 'act_main_nav_version_tv'", TextView.class);
    target.act_main_nav_close_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nav_close_btn, "field 'act_main_nav_close_btn'", ImageView.class);
    target.coordinatorLayout2 = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout2, "field 'coordinatorLayout2'", ConstraintLayout.class);
    target.act_main_appBarLayout = Utils.findRequiredViewAsType(source, R.id.act_main_appBarLayout, "field 'act_main_appBarLayout'", AppBarLayout.class);
    // Passed to setSupportActionBar and to the drawer toggle; ButterKnife.bind runs before those
    // calls in onCreate, so the field is already set when they use it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Custom view that receives the NFC adapter, shows errors and card data, and gates tag reads
    // through isIdle.
    target.act_main_nfc_status_view = Utils.findRequiredViewAsType(source, R.id.act_main_nfc_status_view, "field 'act_main_nfc_status_view'", MainNfcStatusView.class);
  }

  @Override
  public void unbind() {
  }
}
