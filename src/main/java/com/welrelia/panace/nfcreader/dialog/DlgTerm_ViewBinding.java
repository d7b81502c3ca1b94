/*
 * View binder that fills DlgTerm's five view fields from the inflated dlg_term layout. Each view
 * is looked up by id and cast to the declared type. A missing id or a wrong view type fails at
 * bind time with an exception that names the field.
 */
package com.welrelia.panace.nfcreader.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.panace.nfcreader.R;

public class DlgTerm_ViewBinding implements Unbinder {
  public DlgTerm_ViewBinding(DlgTerm target, View source) {
    target.dlg_term_all_chk = Utils.findRequiredViewAsType(source, R.id.dlg_term_all_chk, "field 'dlg_term_all_chk'", CheckBox.class);
    target.dlg_term_tag_scan_chk = Utils.findRequiredViewAsType(source, R.id.dlg_term_tag_scan_chk, "field 'dlg_term_tag_scan_chk'", CheckBox.class);
    target.dlg_term_tag_option_chk = Utils.findRequiredViewAsType(source, R.id.dlg_term_tag_option_chk, "field 'dlg_term_tag_option_chk'", CheckBox.class);
    target.dlg_term_text = Utils.findRequiredViewAsType(source, R.id.dlg_term_text, "field 'dlg_term_text'", TextView.class);
    // The continue control is a TextView, not a Button; DlgTerm makes it clickable with its own
    // click listener.
    target.dlg_term_continue_btn = Utils.findRequiredViewAsType(source, R.id.dlg_term_continue_btn, "field 'dlg_term_continue_btn'", TextView.class);
  }

  /**
   * Does nothing, so the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {}
}
