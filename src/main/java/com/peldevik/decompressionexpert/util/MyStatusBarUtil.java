/*
 * Colours the status bar and switches its icons to dark. setColor clears translucency, enables
 * drawing the bar background, and applies a colour darkened by alpha. StatusBarLightMode adds the
 * light-status-bar flag on API 23 and later. Neither call depends on the other; a light colour
 * needs both to keep the icons visible.
 */
package com.peldevik.decompressionexpert.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MyStatusBarUtil {

    /**
     * Paints the status bar. alpha (0-255) darkens the colour: 0 keeps it as given, 255 gives
     * black. Before API 21 the status bar cannot be coloured and nothing changes.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar ignores setStatusBarColor, and the bar background flag is
            // what lets the window draw the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(calculateStatusColor(color, alpha));
        }
    }

    /**
     * Dark status bar icons for a light status bar colour (API 23+; earlier versions are left
     * unchanged).
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The flag is ORed in, so other system UI flags already set on the decor view stay as
            // they are.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // a is the brightness kept. For example, alpha 128 gives a ≈ 0.498, and a red channel of
        // 200 becomes (int)(99.6 + 0.5) = 100.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The result is always fully opaque; any alpha in the input colour is dropped.
        return Color.argb(255, red, green, blue);
    }
}
