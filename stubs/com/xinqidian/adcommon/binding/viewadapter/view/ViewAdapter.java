// Stand-in for the unavailable com.xinqidian.adcommon library: its view binding adapter that turns
// a view's clicks into BindingCommand executions.
package com.xinqidian.adcommon.binding.viewadapter.view;

import android.view.View;

import com.xinqidian.adcommon.binding.command.BindingCommand;

public class ViewAdapter {

    /** Clicks closer together than this are dropped when isThrottleFirst is set. */
    private static final long CLICK_INTERVAL = 1000;

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (isThrottleFirst && lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                // The binding passes null commands before its view model is set.
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }
}
