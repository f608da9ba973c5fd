/*
 * Wraps a title-less Dialog with a transparent window and one TextView. The one-argument
 * constructor first builds everything through the two-argument one, then subscribes that TextView
 * to the bus. show and dismiss check isShowing first, so repeated calls do nothing. dismiss sends
 * the close through a main-looper Handler when it is called from a worker thread.
 */
package com.peldevik.decompressionexpert.view;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.xinqidian.adcommon.bus.LiveDataBus;

/**
 * A spinner with a line of text. Built with a context only, it is the extraction dialog: the text
 * follows the percent that UnzipActivity posts on the "time" LiveDataBus channel ("42" shows
 * "解压中... 42%"). Built with a text, it shows that text unchanged.
 */
public class LoadingDialog {

    private static final String UNZIP_TEXT = "解压中...";

    private Dialog dialog;
    private TextView textView;
    /**
     * Bound to the main looper when the dialog is built, so posted runnables always run on the UI
     * thread, whichever thread created the dialog.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        // Must run first: it creates dialog and textView, which the observer below writes to.
        this(context, UNZIP_TEXT);
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String percent) {
                // A null value leaves the previous text in place, so the label never reads
                // "null%".
                if (percent != null) {
                    textView.setText(UNZIP_TEXT + " " + percent + "%");
                }
            }
        };
        // Tied to the screen's lifecycle when there is one, so the observer goes with the screen.
        if (context instanceof LifecycleOwner) {
            LiveDataBus.get().with("time", String.class).observe((LifecycleOwner) context, observer);
        } else {
            LiveDataBus.get().with("time", String.class).observeForever(observer);
        }
    }

    public LoadingDialog(Context context, String text) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // Back closes it, a tap outside does not.
        dialog.setCanceledOnTouchOutside(false);
        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        textView = dialog.findViewById(R.id.dialog_loading_text);
        textView.setText(text);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Safe from any thread: off the main thread the dismissal is posted to it.
     */
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post runs, since the dialog may already have been
                    // closed in the meantime.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
