/*
 * Renders MainActivity to image files with no device. Robolectric builds and resumes the activity,
 * and the main looper is drained so posted start-up work finishes. The helper then forces a fixed
 * 1080 by 1920 layout before drawing into a bitmap; native graphics mode lets the canvas produce
 * actual pixels.
 */
package com.peldevik.decompressionexpert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.peldevik.decompressionexpert.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric hosts the phone app, launches the manifest's launcher
 * activity, lets it run its start-up and writes PNGs of the first screen, and of it with the side drawer open, to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    @Test
    public void start() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the window's decor view
        // exists before drawing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        write(root, "target/main-screen.png");
        // The side drawer, opened without its animation.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        write(root, "target/main-drawer.png");
    }

    private static void write(View root, String path) throws Exception {
        // Measured and laid out again on every call, because opening the drawer changes the layout
        // and nothing here waits for a real frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and no folder is created, so
        // target/ must already exist for the stream to open.
        File png = new File(path).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }
}
