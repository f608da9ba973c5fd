/*
 * Keeps one horizontal progress dialog in a lazily created singleton. loadingShow creates or
 * reuses the dialog for the given context and sets its percent, and loadingHide dismisses it and
 * clears both fields so the next show starts fresh. The instance holds the dialog's context
 * between the two calls.
 */
package com.peldevik.decompressionexpert.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared extraction progress dialog. loadingShow keeps updating the same dialog until
 * loadingHide; both run on the main thread.
 */
public class ProgressDialogUtil {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ProgressDialogUtil instance;

    private ProgressDialog progressDialog;
    /**
     * The context the current dialog was built with. It is compared by identity to detect a new
     * screen, and cleared by loadingHide.
     */
    private Context context;

    private ProgressDialogUtil() {
    }

    public static synchronized ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    /**
     * Shows the dialog with percent (0-100), creating it on first use or when the screen changed.
     */
    public void loadingShow(int percent, Context context) {
        // A different context means a different screen. Its old dialog is dismissed and a new one
        // is built, so a dialog never shows on a screen other than the one given.
        if (progressDialog == null || this.context != context) {
            loadingHide();
            this.context = context;
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setMessage("正在解压...");
            // The user cannot close it, so only loadingHide dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Set after show(): a value set before the dialog has started is not put on its bar.
        progressDialog.setProgress(percent);
    }

    public void loadingHide() {
        // A dialog that was never shown, or was already dismissed, is not dismissed again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing both fields makes the next loadingShow build a new dialog, even for the same
        // context.
        progressDialog = null;
        context = null;
    }
}
