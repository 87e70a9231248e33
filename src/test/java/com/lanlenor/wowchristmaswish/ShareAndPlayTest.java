/*
 * Robolectric tests for the share screen and the play screen, run against two mp4 files and a text
 * file in the public Documents recording folder. Storage.likeADevice runs first so the
 * external-storage layout lets the FileProvider build content URIs for those files. The share test
 * checks which video the player gets, the list of two videos, switching to the tapped one, sharing
 * it and going home. The play test checks autoplay, a tooltip shown on the first share tap,
 * sharing on the second and that playback stops when home is tapped.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareAndPlayTest {

    private File older;
    private File newer;

    @Before
    public void savedVideos() throws Exception {
        // Must run before any file is made, so Documents sits under the external path the provider
        // serves and roots cached by an earlier test are gone.
        Storage.likeADevice();
        File recorded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "WowChristmasWishRecordedVideo");
        recorded.mkdirs();
        newer = new File(recorded, "a.mp4");
        older = new File(recorded, "b.mp4");
        assertTrue(newer.createNewFile() && older.createNewFile() && new File(recorded, "notes.txt").createNewFile());
        // Distinct modification times give the two files a fixed order; the share test expects
        // position 0 to hold the older file, b.mp4.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
    }

    /**
     * Checks that a share intent sends the given file as a video through the app's FileProvider
     * with read permission granted; only the end of the URI path is compared, since the part
     * before the file name depends on the provider's root.
     */
    private static void assertSharesVideo(Intent share, File video) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.lanlenor.wowchristmaswish.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(video.getName()));
    }

    @Test
    public void shareScreenPlaysListsSharesAndGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share_Screen.class).putExtra("VideoPath", newer.getPath());
        Share_Screen screen = Robolectric.buildActivity(Share_Screen.class, intent).setup().get();
        VideoView player = screen.findViewById(R.id.videoview);
        assertEquals(newer.getPath(), shadowOf(player).getVideoURIString());

        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 holds the older file, so the player switches away from the newer one it was
        // started with.
        grid.performItemClick(null, 0, 0);
        assertEquals(older.getPath(), shadowOf(player).getVideoURIString());

        screen.findViewById(R.id.sharelayout).performClick();
        assertSharesVideo(shadowOf(screen).getNextStartedActivity(), older);

        screen.findViewById(R.id.homelayout).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes Home reuse an existing instance by closing the activities above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playVideoShowsTheTooltipOnceThenSharesAndStopsOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class).putExtra("selectedvideo", older.getPath());
        PlayVideo screen = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
        VideoView player = screen.findViewById(R.id.videoview);
        assertEquals(older.getPath(), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());

        screen.findViewById(R.id.sharelayout).performClick();
        // Lets the posted popup show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The first share tap only shows the tooltip and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(" Save and Share", findText(tooltip.getContentView()));

        screen.findViewById(R.id.sharelayout).performClick();
        assertSharesVideo(shadowOf(screen).getNextStartedActivity(), older);

        // Restarts playback so that the home tap is what stops it.
        player.start();
        screen.findViewById(R.id.homelayout).performClick();
        assertFalse(player.isPlaying());
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search for the first TextView under a view, returning its text, or null when the
     * tree holds none.
     */
    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String text = findText(((android.view.ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
