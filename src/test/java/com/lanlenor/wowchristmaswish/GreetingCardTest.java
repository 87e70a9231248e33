/*
 * Robolectric tests of the greeting-card list. Each test opens the screen, lets its background
 * load finish and then checks one of three things: the list, the thread that fills it, or the
 * intents behind a card's share buttons. open stores the activity and its RecyclerView in fields
 * for the tests to use. tap clicks a button, checks that the saved card file begins like a JPEG
 * and returns the next started intent.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreetingCardTest {

    private GreetingCardActivity screen;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // This runs before the activity is built, and tap later reads the card back from the
        // public Documents directory.
        Storage.likeADevice();
        screen = Robolectric.buildActivity(GreetingCardActivity.class).setup().get();
        // The quotes load off the main thread. This wait lets that work end, and the looper idle
        // then runs what was posted back and lays out the rows.
        Waits.forBackgroundWork();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list = screen.findViewById(R.id.recyclerview);
    }

    /**
     * Taps a share button of the first card; returns the intent the app started.
     */
    private Intent tap(int button) throws Exception {
        // Only the first child row is used; it exists once open's layout pass has run.
        list.getChildAt(0).findViewById(button).performClick();
        File card = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "WowChristmasWish/WowChristmasWishShare.jpg");
        // 0xFF 0xD8 are the JPEG start-of-image bytes, so the card written by the click must be
        // JPEG-encoded.
        try (InputStream in = new FileInputStream(card)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // getNextStartedActivity removes the intent from the shadow's queue, so the next tap reads
        // only its own intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsOneCardPerWishOverAPicture() {
        assertFalse(screen.getSupportActionBar().isShowing());
        // The list holds five cards, one per wish in the quote data.
        assertEquals(5, list.getAdapter().getItemCount());
        TextView text = list.getChildAt(0).findViewById(R.id.txt_quote);
        assertEquals("Wishing you a Merry Christmas full of joy, peace and love.", text.getText().toString());
        ImageView picture = list.getChildAt(0).findViewById(R.id.img_quote);
        // The picture may be any of three drawables, so the check accepts any of them rather than
        // one fixed resource.
        List<Integer> images = Arrays.asList(R.drawable.queto_1img, R.drawable.queto_2img, R.drawable.queto_3img);
        assertTrue(images.contains(shadowOf(picture.getDrawable()).getCreatedFromResId()));
    }

    @Test
    public void quotesReachTheListOnTheMainThreadOnly() {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected in a list instead of run, so the test decides when the
        // load happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        GreetingCardActivity loading = Robolectric.buildActivity(GreetingCardActivity.class).setup().get();
        RecyclerView quotes = loading.findViewById(R.id.recyclerview);
        // Running the task alone leaves the count at 0. The list changes only after the main
        // looper runs what the task posted.
        background.get(0).run();
        assertEquals(0, quotes.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, quotes.getAdapter().getItemCount());
    }

    @Test
    public void shareButtonsSendTheCardAsAJpeg() throws Exception {
        Intent chooser = tap(R.id.img_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The JPEG is shared as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("content://com.lanlenor.wowchristmaswish.provider/external_files/Documents/WowChristmasWish/WowChristmasWishShare.jpg",
                stream.toString());

        // The next two buttons also go through a chooser, and each inner intent is pinned to one
        // app package.
        Intent whatsApp = tap(R.id.img_wa).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        Intent instagram = tap(R.id.img_insta).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", instagram.getPackage());

        // The last button opens a web sharer URL with the content URI appended as its u parameter,
        // and it uses no chooser.
        Intent facebook = tap(R.id.img_fb);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + stream, facebook.getDataString());
    }
}
