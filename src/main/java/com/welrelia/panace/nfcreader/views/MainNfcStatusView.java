/*
 * A custom frame layout that shows one of three panels: NFC on (scan prompt or error), NFC off, or
 * tag info. Which panel appears depends on the adapter passed in, on errors and card data reported
 * by callers, and on the user's taps. Callers pass the adapter through setNfcAdapter and report
 * scan results through setError or setTag, while refreshState picks the panel from the adapter. A
 * hasError flag keeps the error panel up across refreshes until a retry control is tapped, and a
 * visible tag panel makes setNfcAdapter ignore new adapters.
 */
package com.welrelia.panace.nfcreader.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.mifare.CardData;
import com.welrelia.panace.nfcreader.mifare.TagReader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class MainNfcStatusView extends FrameLayout implements View.OnClickListener{

    View v_nfc_status_on;

    View v_nfc_status_off;

    View v_nfc_tag_info;

    TextView act_main_nfc_on_error_tv;

    TextView act_main_nfc_on_msg_tv;

    ImageView act_main_nfc_on_gif_img;

    FrameLayout act_main_nfc_on_msg_btn;

    TextView act_main_nfc_off_msg;

    View act_main_nfc_setting_btn;

    TextView nfc_tag_producedon_tv;

    TextView nfc_tag_serialno_tv;

    FrameLayout nfc_tag_retry_btn;

    public MainNfcStatusView(Context context) {
        super(context);
        init();
    }

    public MainNfcStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private NfcAdapter nfcAdapter;
    /**
     * Inflates the layout into this view; ButterKnife.bind then fills the fields from it, which
     * must happen before the listeners are attached or those fields are still null.
     */
    private void init() {
        inflate(getContext(), R.layout.main_nfc_status_view, this);
        ButterKnife.bind(this);
        act_main_nfc_setting_btn.setOnClickListener(this);
        act_main_nfc_on_msg_btn.setOnClickListener(this);
        nfc_tag_retry_btn.setOnClickListener(this);
    }

    /**
     * Ignored while the tag info panel is showing, so a scanned card stays on screen until a retry
     * tap runs refreshState.
     */
    public void setNfcAdapter(NfcAdapter nfcAdapter){
        if(v_nfc_tag_info.getVisibility() == View.VISIBLE)
        {
            return;
        }

        this.nfcAdapter = nfcAdapter;
        refreshState();
    }

    /**
     * Idle means neither a tag nor an error is on display.
     */
    public boolean isIdle(){
        return (v_nfc_tag_info.getVisibility() != View.VISIBLE && !hasError);
    }

    private boolean hasError = false;

    /**
     * Three cases: a null adapter shows the off panel with a no-hardware message; an enabled
     * adapter shows the scan prompt unless an error is pending; a disabled adapter falls through
     * to the off panel.
     */
    public void refreshState(){

        if(nfcAdapter==null){
            act_main_nfc_off_msg.setText("No NFC hardware!");
            // Hidden because there is no NFC to switch on; control then falls through to the off
            // panel.
            act_main_nfc_setting_btn.setVisibility(GONE);
        }
        else if(nfcAdapter.isEnabled()){
            // While an error is pending nothing changes, so a refresh from setNfcAdapter leaves
            // the error panel up; only the retry handling in onClick clears hasError.
            if(hasError) return;
            v_nfc_status_on.setVisibility(VISIBLE);
            v_nfc_status_off.setVisibility(GONE);
            v_nfc_tag_info.setVisibility(GONE);

            act_main_nfc_on_msg_tv.setText("Tag your phone\nto the Nexora injection needle.");
            act_main_nfc_on_error_tv.setVisibility(INVISIBLE);

            DrawableImageViewTarget gifImageTarget = new DrawableImageViewTarget(act_main_nfc_on_gif_img);
            Glide.with(getContext()).load(R.drawable.scan_motive).into(gifImageTarget);
            act_main_nfc_on_msg_btn.setVisibility(GONE);
            return;
        }
        // No adapter or NFC switched off: show the "off" panel
        v_nfc_status_on.setVisibility(GONE);
        v_nfc_status_off.setVisibility(VISIBLE);
        v_nfc_tag_info.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // getContext() must be an Activity here, or the cast throws ClassCastException.
        if(v==act_main_nfc_setting_btn){
            ((Activity)getContext()).startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS),0);
        }
        else if(v==nfc_tag_retry_btn || v==act_main_nfc_on_msg_btn){
            // Clears the error first, since refreshState returns early while hasError is set.
            hasError=false;
            refreshState();
        }
    }

    public void setError(int errCode){

        hasError = true;

        v_nfc_status_on.setVisibility(VISIBLE);
        v_nfc_status_off.setVisibility(GONE);
        v_nfc_tag_info.setVisibility(GONE);
        act_main_nfc_on_msg_btn.setVisibility(VISIBLE);
        // Replaces whatever Glide last loaded with a static image; a later refreshState loads
        // scan_motive again.
        act_main_nfc_on_gif_img.setImageResource(R.drawable.img_scan_off);
        act_main_nfc_on_error_tv.setVisibility(VISIBLE);

        // Any code other than the two TagReader constants gets the generic retry message.
        if(errCode==TagReader.ERROR_TAG_TYPE){
            act_main_nfc_on_msg_tv.setText("Diffent NFC tag");
        }
        else if (errCode==TagReader.ERROR_AUTH){
            act_main_nfc_on_msg_tv.setText("Not authentic");
        }
        else{
            act_main_nfc_on_msg_tv.setText("Try again");
        }

    }

    public void setTag(CardData cardData){

        // A null card is ignored and leaves the current panel as it is.
        if(cardData!=null){
            v_nfc_status_on.setVisibility(GONE);
            v_nfc_status_off.setVisibility(GONE);
            v_nfc_tag_info.setVisibility(VISIBLE);

            nfc_tag_producedon_tv.setText(cardData.getBuiltDateText());
            nfc_tag_serialno_tv.setText(cardData.getDisplaySerialCode());
        }
    }


}
