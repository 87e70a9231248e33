/*
 * Checks that starting the splash screen empties and recreates the app's working folder under
 * public Documents, while the recordings folder and its video remain, and that Home opens only
 * after five seconds of main-looper time, after which the splash finishes.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void wipesTheAppFolderKeepsRecordingsAndOpensHomeAfterFiveSeconds() throws Exception {
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File appFolder = new File(documents, "WowChristmasWish");
        File recorded = new File(documents, "WowChristmasWishRecordedVideo");
        // mkdirs returns true only when it creates the folders, so these asserts confirm the test
        // starts from empty storage.
        assertTrue(new File(appFolder, "old").mkdirs());
        assertTrue(recorded.mkdirs());
        assertTrue(new File(recorded, "kept.mp4").createNewFile());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertTrue(appFolder.isDirectory());
        assertFalse(new File(appFolder, "old").exists());
        assertTrue(new File(recorded, "kept.mp4").exists());
        // Nothing has started at 4.9 s; the further 100 ms reaches 5000 ms, so the pair pins the
        // delay to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
