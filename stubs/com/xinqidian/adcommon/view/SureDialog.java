// Stand-in for the unavailable com.xinqidian.adcommon library: its SureDialog, a confirm dialog
// with a title, a message, a cancel and a confirm button.
package com.xinqidian.adcommon.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SureDialog {

    private final AlertDialog dialog;
    private ItemListener itemListener;

    public interface ItemListener {
        void onClickSure();

        void onClickCanel();
    }

    public SureDialog(Context context, String content, String cancelText, String sureText, String title) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (itemListener != null) {
                            itemListener.onClickCanel();
                        }
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (itemListener != null) {
                            itemListener.onClickSure();
                        }
                    }
                })
                .create();
    }

    public SureDialog addItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
