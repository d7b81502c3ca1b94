/*
 * Terms dialog with a master checkbox that mirrors two item checkboxes: a required one for
 * scanned-tag data and an optional one. Arguments are read in onCreate to decide whether back or
 * an outside touch may close the dialog. The continue button stores both choices in Prefs and then
 * dismisses and calls the finish listener, but only when the required box is ticked. Otherwise a
 * toast is shown.
 */
package com.welrelia.panace.nfcreader.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.util.Prefs;
import com.welrelia.panace.nfcreader.util.Toasts;

public class DlgTerm extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    CheckBox dlg_term_all_chk;

    CheckBox dlg_term_tag_scan_chk;

    CheckBox dlg_term_tag_option_chk;

    TextView dlg_term_text;

    TextView dlg_term_continue_btn;

    /**
     * Defaults to true and is replaced by the isCancelable argument when present, so it must be
     * set before onCreateDialog reads it.
     */
    boolean cancelable = true;

    /**
     * Keeps the master box equal to the AND of the two item boxes. In the else branch the listener
     * is detached first: with scan ticked and option unticked, clearing the master with its
     * listener still attached would run onCheckedChanged and untick scan as well.
     */
    private void updateAllCheck() {
        if(dlg_term_tag_scan_chk.isChecked() && dlg_term_tag_option_chk.isChecked()) {
            dlg_term_all_chk.setChecked(true);
        } else {
            dlg_term_all_chk.setOnCheckedChangeListener(null);
            dlg_term_all_chk.setChecked(false);
            dlg_term_all_chk.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException when the fragment has no arguments bundle, so it has to be
        // created through DlgTermArgs.build().
        DlgTermArgs.inject(this);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // The same flag covers both the back key and a touch outside the dialog.
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
        return dlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_term, container, false);
        // The binding fills the view fields, so the listener calls below must come after it.
        ButterKnife.bind(this, view);
        dlg_term_all_chk.setOnCheckedChangeListener(this);
        dlg_term_tag_scan_chk.setOnCheckedChangeListener(this);
        dlg_term_tag_option_chk.setOnCheckedChangeListener(this);
        dlg_term_continue_btn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView == dlg_term_all_chk) {
            // Each item change calls updateAllCheck. Ticking the master first sets scan, which
            // silently clears the master because option is still off. Setting option then ticks
            // the master again, which re-sets both items to true with no further change.
            dlg_term_tag_scan_chk.setChecked(isChecked);
            dlg_term_tag_option_chk.setChecked(isChecked);
        } else {
            updateAllCheck();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == dlg_term_continue_btn) {
            // Only the scan box is required; the optional box is saved as its own flag, true or
            // false.
            if(dlg_term_tag_scan_chk.isChecked()) {
                Prefs.putBoolean("SHARE_TERM_YN", true);
                Prefs.putBoolean("SHARE_MARKETTING_YN", dlg_term_tag_option_chk.isChecked());
                // Dismissing directly does not go through onCancel, so the listener is called
                // explicitly here.
                dismiss();

                if(listener != null)
                    listener.onFinish();
            } else {
                Toasts.show("You must agree to the collection of information of scanned tags.");
            }
        }
    }

}
