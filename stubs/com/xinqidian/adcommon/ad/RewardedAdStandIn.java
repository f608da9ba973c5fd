// Stand-in for the rewarded video ads of the unavailable com.xinqidian.adcommon library. No ad is
// ever shown and no ad callback fires by itself: a screen's showStimulateAd() only records that
// screen here, and a test's own call to finish() or fail() plays out the outcome on it.
package com.xinqidian.adcommon.ad;

import com.xinqidian.adcommon.base.ScreenCallbacks;

import java.lang.ref.WeakReference;

public final class RewardedAdStandIn {

    private static WeakReference<ScreenCallbacks> requester;

    private RewardedAdStandIn() {
    }

    /** Called by BaseActivity/BaseFragment.showStimulateAd(): the screen that last asked for an ad. */
    public static void requestedBy(ScreenCallbacks screen) {
        requester = new WeakReference<>(screen);
    }

    /**
     * The ad was watched to the end: onStimulateSuccessCall() then onStimulateSuccessDissmissCall()
     * on the screen that last asked. Does nothing when no request is pending; a request is used up.
     * Main thread only.
     */
    public static void finish() {
        ScreenCallbacks screen = take();
        if (screen != null) {
            screen.onStimulateSuccessCall();
            screen.onStimulateSuccessDissmissCall();
        }
    }

    /**
     * The ad could not be shown: onStimulateFallCall() on the screen that last asked. Does nothing
     * when no request is pending; a request is used up. Main thread only.
     */
    public static void fail() {
        ScreenCallbacks screen = take();
        if (screen != null) {
            screen.onStimulateFallCall();
        }
    }

    private static ScreenCallbacks take() {
        ScreenCallbacks screen = requester == null ? null : requester.get();
        requester = null;
        return screen;
    }
}
