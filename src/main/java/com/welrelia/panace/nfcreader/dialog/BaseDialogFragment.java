/*
 * Base dialog fragment that shows its dialog without a title bar, reports a cancel to an optional
 * OnFinishListener, and can hide the host activity's navigation bar in sticky immersive mode. The
 * fragment is itself a Runnable whose run() hides the system UI, so it can be posted to its own
 * handler, and any pending post is dropped when the view is destroyed. Subclasses reach the
 * listener through the protected field and may call it on their own exits as well.
 */
package com.welrelia.panace.nfcreader.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment implements Runnable {
    protected OnFinishListener listener;
    /**
     * Created on the thread that constructs the fragment, normally the main thread, so a posted
     * run() executes there.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroyView() {
        // Drops any pending post of this fragment so run() cannot reach the activity after the
        // view is gone.
        handler.removeCallbacks(this);
        super.onDestroyView();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    public void hideSystemUi(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        // Hides the navigation bar; with IMMERSIVE_STICKY a swipe shows it only briefly before it
        // hides again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @SuppressLint("NewApi")
    public void hideSystemUiNow() {
        hideSystemUi(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before content is added to the dialog's window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * DialogFragment makes itself the dialog's cancel listener once the dialog is created, so a
     * cancel arrives here.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // A listener is optional, so a cancel without one only closes the dialog.
        if(listener != null)
            listener.onFinish();
    }


    @Override
    public void run() {
        hideSystemUiNow();
    }
}
