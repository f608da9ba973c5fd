/*
 * Keeps only the latest keyword and reposts a single shared Runnable, so at most one search is
 * ever pending. The Runnable reads mKeyword when it fires, not when it was posted.
 */
package com.peldevik.decompressionexpert.serarch;

import android.os.Handler;
import android.os.Looper;

/**
 * Debounces search input: each keyword cancels the pending one, and only the keyword that stays
 * unchanged for INTERVAL ms is handed to the listener, on the looper given at construction.
 */
public class OptionSearch {

    private static final long INTERVAL = 300;

    private Handler mHandler;
    private IFinishListener mListener;
    private String mKeyword;

    public interface IFinishListener {
        void getKeyword(String keyword);
    }

    public OptionSearch(Looper looper) {
        mHandler = new Handler(looper);
    }

    public void setListener(IFinishListener listener) {
        mListener = listener;
    }

    public void optionSearch(String keyword) {
        mKeyword = keyword;
        // Removing the pending run before posting is what drops the earlier keyword. For example,
        // keywords typed at 0, 100 and 250 ms give a single call at 550 ms carrying the last
        // keyword.
        mHandler.removeCallbacks(mSearchRunnable);
        mHandler.postDelayed(mSearchRunnable, INTERVAL);
    }

    /**
     * Created when the object is constructed, so each OptionSearch has one Runnable, and
     * removeCallbacks can find it by identity.
     */
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // A listener that is still unset when the delay ends means that keyword is dropped.
            if (mListener != null) {
                mListener.getKeyword(mKeyword);
            }
        }
    };
}
