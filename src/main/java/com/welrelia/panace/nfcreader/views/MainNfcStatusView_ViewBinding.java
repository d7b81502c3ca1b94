/*
 * Fills the view fields of MainNfcStatusView with views found by id under a source view, and is
 * run when ButterKnife.bind is called on that view. Each lookup uses the required form, so a
 * layout lacking one of the ids makes binding fail with an exception naming the field, and the
 * typed lookups also fail if the view found has another class.
 */
package com.welrelia.panace.nfcreader.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.panace.nfcreader.R;

public class MainNfcStatusView_ViewBinding implements Unbinder {
  /**
   * Runs all twelve lookups in order; MainNfcStatusView reads these fields right after binding to
   * attach its click listeners.
   */
  public MainNfcStatusView_ViewBinding(MainNfcStatusView target, View source) {
    target.v_nfc_status_on = Utils.findRequiredView(source, R.id.v_nfc_status_on, "field 'v_nfc_status_on'");
    target.v_nfc_status_off = Utils.findRequiredView(source, R.id.v_nfc_status_off, "field 'v_nfc_status_off'");
    target.v_nfc_tag_info = Utils.findRequiredView(source, R.id.v_nfc_tag_info, "field 'v_nfc_tag_info'");
    target.act_main_nfc_on_error_tv = Utils.findRequiredViewAsType(source, R.id.act_main_nfc_on_error_tv, "field 'act_main_nfc_on_error_tv'", TextView.class);
    target.act_main_nfc_on_msg_tv = Utils.findRequiredViewAsType(source, R.id.act_main_nfc_on_msg_tv, "field 'act_main_nfc_on_msg_tv'", TextView.class);
    target.act_main_nfc_on_gif_img = Utils.findRequiredViewAsType(source, R.id.act_main_nfc_on_gif_img, "field 'act_main_nfc_on_gif_img'", ImageView.class);
    target.act_main_nfc_on_msg_btn = Utils.findRequiredViewAsType(source, R.id.act_main_nfc_on_msg_btn, "field 'act_main_nfc_on_msg_btn'", FrameLayout.class);
    target.act_main_nfc_off_msg = Utils.findRequiredViewAsType(source, R.id.act_main_nfc_off_msg, "field 'act_main_nfc_off_msg'", TextView.class);
    target.act_main_nfc_setting_btn = Utils.findRequiredView(source, R.id.act_main_nfc_setting_btn, "field 'act_main_nfc_setting_btn'");
    target.nfc_tag_producedon_tv = Utils.findRequiredViewAsType(source, R.id.nfc_tag_producedon_tv, "field 'nfc_tag_producedon_tv'", TextView.class);
    target.nfc_tag_serialno_tv = Utils.findRequiredViewAsType(source, R.id.nfc_tag_serialno_tv, "field 'nfc_tag_serialno_tv'", TextView.class);
    target.nfc_tag_retry_btn = Utils.findRequiredViewAsType(source, R.id.nfc_tag_retry_btn, "field 'nfc_tag_retry_btn'", FrameLayout.class);
  }

  /**
   * Does nothing, so the target's fields keep pointing at their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
