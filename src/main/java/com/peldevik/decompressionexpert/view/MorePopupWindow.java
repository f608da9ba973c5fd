/*
 * Shows a full-screen, focusable popup menu of file actions at the bottom of the screen and
 * forwards the chosen action to a PopupWindowListener. Each of the three show methods inflates a
 * menu layout, builds a new PopupWindow, and wires every action row to one listener method
 * followed by dismissing the popup, while the background frame only dismisses. show and showUip
 * use the same layout, and showUip also switches the share and file-path rows by isDir; showZip
 * uses a separate layout with an unzip row. No state is kept between calls, since each call
 * creates an independent window and its handlers.
 */
package com.peldevik.decompressionexpert.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.peldevik.decompressionexpert.R;

public class MorePopupWindow {

    /**
     * Callbacks for the menu rows; each is invoked before the popup dismisses. The mapping from
     * row to method differs by show method, for example the file-path row also calls share and the
     * zip row calls unzip.
     */
    public interface PopupWindowListener {
        void share();

        void move();

        void rename();

        void delete();

        void unzip();
    }

    public MorePopupWindow() {

    }

    /**
     * layoutResId is inflated only to serve as the parent for showAtLocation. listener must be
     * non-null, because every action row calls it.
     */
    public void show(Context context, int layoutResId, PopupWindowListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        RelativeLayout rll_move = contentView.findViewById(R.id.rll_move);
        RelativeLayout rll_rename = contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_share = contentView.findViewById(R.id.rll_share);
        RelativeLayout rll_delete = contentView.findViewById(R.id.rll_delete);
        RelativeLayout rll_zip = contentView.findViewById(R.id.rll_zip);
        RelativeLayout rll_file_path = contentView.findViewById(R.id.rll_file_path);
        FrameLayout fl_bg = contentView.findViewById(R.id.fl_bg);

        // Both dimensions are MATCH_PARENT, so the window covers the whole screen and the fl_bg
        // frame acts as the tappable backdrop; passing true makes the window focusable, so it
        // takes input focus while shown.
        PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);

        View rootview = LayoutInflater.from(context).inflate(layoutResId, null);
        // Gravity.BOTTOM with zero offsets; since the window is full screen, the gravity only
        // matters if the layout itself is smaller than the screen.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The dismiss listener does nothing, so a dismissal by background tap or any other means
        // reaches the caller as no action at all.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The file-path row calls share, the same callback as the share row, so the caller cannot
        // tell which of the two rows was tapped.
        rll_file_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                // The listener runs first and the dismiss comes after it; if the listener throws,
                // the popup stays on screen. The isShowing guard keeps the dismiss from running on
                // a window that is already closed.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // A tap on the background frame only closes the menu and calls no listener method.
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Move, rename and delete rows follow the same rule: call the one matching listener
        // method, then dismiss.
        rll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.move();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rename();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        // In this layout the row named rll_zip calls unzip, the same callback showZip wires to its
        // unzip row.
        rll_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unzip();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

    }

    /**
     * Variant for archive entries: it inflates layout_zip_more_popupwindow, looks up no file-path
     * row, and wires an unzip row instead of the zip row; window setup and dismissal rules match
     * show, and listener must be non-null because every action row calls it.
     */
    public void showZip(Context context, int layoutResId, PopupWindowListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_zip_more_popupwindow, null);
        RelativeLayout rll_move = contentView.findViewById(R.id.rll_move);
        RelativeLayout rll_rename = contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_share = contentView.findViewById(R.id.rll_share);
        RelativeLayout rll_delete = contentView.findViewById(R.id.rll_delete);
        RelativeLayout rll_unzip = contentView.findViewById(R.id.rll_unzip);
        FrameLayout fl_bg = contentView.findViewById(R.id.fl_bg);

        PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);

        View rootview = LayoutInflater.from(context).inflate(layoutResId, null);
        // Same full-screen placement as in show; layoutResId is inflated only to supply the anchor
        // view for showAtLocation.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Background tap dismisses without calling the listener, exactly as in show.
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Here only rll_share calls share, because this layout offers no file-path row.
        rll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.move();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        // Rename and delete each call their listener method before dismissing, in the same order
        // as in show.
        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rename();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        // The unzip row calls listener.unzip and then closes the popup, like every other action
        // row.
        rll_unzip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unzip();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

    }




    /**
     * Same layout and wiring as show, plus isDir decides which of the two share-calling rows is
     * visible. Because both rows call listener.share, the caller has to use its own knowledge of
     * isDir to know what was requested.
     */
    public void showUip(Context context, int layoutResId, PopupWindowListener listener, boolean isDir) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        RelativeLayout rll_move = contentView.findViewById(R.id.rll_move);
        RelativeLayout rll_rename = contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_share = contentView.findViewById(R.id.rll_share);
        RelativeLayout rll_delete = contentView.findViewById(R.id.rll_delete);
        RelativeLayout rll_zip = contentView.findViewById(R.id.rll_zip);
        RelativeLayout rll_file_path = contentView.findViewById(R.id.rll_file_path);
        FrameLayout fl_bg = contentView.findViewById(R.id.fl_bg);

        // For example, isDir true hides the share row and shows the file-path row; isDir false
        // shows the share row and hides the file-path row, so exactly one of them is visible.
        if (isDir){
            rll_share.setVisibility(View.GONE);
            rll_file_path.setVisibility(View.VISIBLE);
        }else {
            rll_share.setVisibility(View.VISIBLE);
            rll_file_path.setVisibility(View.GONE);
        }

        // The window is created after the visibility switch, so it opens with the right row
        // already shown or hidden.
        PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);

        View rootview = LayoutInflater.from(context).inflate(layoutResId, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Only reachable when isDir is true, since the file-path row is GONE otherwise; it still
        // calls share.
        rll_file_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Only reachable when isDir is false, since the share row is GONE for directories.
        rll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.move();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rename();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        // The zip row calls unzip, as in show, and then dismisses the popup.
        rll_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unzip();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

    }


}
