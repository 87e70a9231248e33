/*
 * Nothing is asserted, so the run fails only when a step throws, for example when the PNG file
 * cannot be written. Robolectric records started activities instead of launching them, which is
 * why Home is built by hand from the intent Splash queued. The decor view is then walked for its
 * texts and drawn once into an ARGB bitmap.
 */
package com.lanlenor.wowchristmaswish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README): launches Splash as a launcher does, lets its timer open Home, prints Home's
 * texts and writes target/home.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lanlenor.wowchristmaswish", Splash.class.getName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // This advances five seconds of virtual time, not real time. A Splash delay longer than
        // that leaves no started intent for the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Home home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View screen = home.getWindow().getDecorView();
        printTexts(screen);
        // setup has already laid out the decor view, so its width and height give the bitmap its
        // size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * A TextView is a leaf here and its text is printed. Any ViewGroup recurses into its children
     * in index order, and other views print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
