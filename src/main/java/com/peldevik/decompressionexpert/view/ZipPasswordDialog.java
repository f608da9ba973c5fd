/*
 * Four show methods each build a fresh Dialog through createDialog, wire its buttons to an
 * OnConfirmListener and show it. Nothing is kept between calls, so one instance holds no state and
 * can be reused. The password and rename dialogs read their EditText only when confirm is pressed;
 * the delete and ad dialogs pass an empty string. Only the password dialog reacts to cancellation,
 * sending every way of closing without confirming through one cancel listener.
 */
package com.peldevik.decompressionexpert.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.peldevik.decompressionexpert.R;

/**
 * The app's small input and choice dialogs. Each show call builds a new Dialog. Every button closes
 * the dialog before calling the listener, so a listener may open another dialog or finish the
 * screen.
 */
public class ZipPasswordDialog {

    /**
     * onConfirmClick gets the typed text ("" for the delete and ad dialogs). buyVip is the ad
     * dialog's VIP button; the password dialog also calls it when it is closed without a password.
     */
    public interface OnConfirmListener {
        void onConfirmClick(String s);

        void buyVip();
    }

    public ZipPasswordDialog() {

    }

    /**
     * Asks for an archive's password. Cancel, back or a tap outside calls buyVip(), so the caller
     * can leave a screen that waits for the password.
     */
    public void showZipPassword(Context context, OnConfirmListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_zip_password);
        EditText editText = dialog.findViewById(R.id.dialog_edit);
        // A cancel listener rather than a dismiss listener: confirm uses dismiss(), so a confirmed
        // password never triggers buyVip().
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.buyVip();
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so this button goes through the same onCancel
                // path as back and outside taps.
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is passed untrimmed, so a password with leading or trailing spaces
                // arrives intact; an empty field gives "".
                listener.onConfirmClick(editText.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Asks for a new name, trimmed; the caller adds any extension.
     */
    public void showRename(Context context, OnConfirmListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_rename);
        EditText editText = dialog.findViewById(R.id.dialog_edit);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes; the listener is never told.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Whitespace-only input becomes "", which the listener must handle itself.
                listener.onConfirmClick(editText.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * Confirms a deletion; the caller deletes on onConfirmClick("").
     */
    public void showDelete(Context context, OnConfirmListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_delete);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirmClick("");
            }
        });
        dialog.show();
    }

    /**
     * Offered when the free uses are used up: watching an ad calls onConfirmClick(""), the VIP
     * button calls buyVip().
     */
    public void showAd(Context context, OnConfirmListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_ad);
        // The tests press this button and then finish or fail the rewarded ad, so this listener
        // call is where the ad flow begins.
        dialog.findViewById(R.id.dialog_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirmClick("");
            }
        });
        dialog.findViewById(R.id.dialog_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.buyVip();
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain close with no callback, unlike the password dialog's cancel, so leaving
                // this offer changes nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Dialog createDialog(Context context, int layoutResId) {
        // Every dialog gets the same frame: no title bar, a transparent window background so the
        // layout's own shape shows, and a fixed width.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        // With no window, the background and width stay at the theme's defaults; otherwise a
        // 1080-pixel-wide screen gives (int)(1080 × 0.8) = 864 pixels, with the cast dropping any
        // fraction.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog theme would otherwise wrap the content; 80% of the screen width.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Returned unshown, so each caller wires its buttons before show().
        return dialog;
    }
}
