/*
 * Tests the clip grid end to end: the first load, the offline cache, search by Enter and by
 * button, paging on scroll, pull to refresh, the size setting and opening a clip. open builds the
 * activity and waits for its background requests. offline clears the active network info.
 * scrollToEnd shows the last cell and fires the grid's own scroll listener so that it asks for the
 * next page. The numbers asserted follow the catalogue counts in the class comment.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.AbsListView;



import com.lanlenor.wowchristmaswish.Bean.NewActivityBean;
import com.lanlenor.wowchristmaswish.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GIF grid against the stand-in server: its catalogue holds 40 clips, 35 of them about
 * "christmas", 5 each of "bells" and "Christmas tree lights".
 */
@RunWith(RobolectricTestRunner.class)
public class NewActivityTest {

    /**
     * PrefHandler and the preferences checked below are read through this context, which is the
     * same store the activity writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private NewActivity open() throws InterruptedException {
        NewActivity activity = Robolectric.buildActivity(NewActivity.class).setup().get();
        // Requests run in the background, so assertions on the grid are valid only after this
        // wait.
        Waits.forBackgroundWork();
        return activity;
    }

    private void offline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen's connectivity check sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static void scrollToEnd(NewActivity activity) throws InterruptedException {
        // Selecting the last cell and laying the grid out at 320x400 brings the end of the list
        // into view. The idle scroll state is then fed straight to the listener the grid holds,
        // read by reflection, because no real fling happens here.
        activity.gridView.setSelection(activity.gridView.getCount() - 1);
        activity.gridView.measure(0, 0);
        activity.gridView.layout(0, 0, 320, 400);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(activity.gridView, "mOnScrollListener");
        listener.onScrollStateChanged(activity.gridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Waits.forBackgroundWork();
    }

    private static void searchWithEnter(NewActivity activity, String term) throws InterruptedException {
        activity.searchInput.setText(term);
        // Only the ACTION_DOWN of Enter is sent, so the search must react to that single event.
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Waits.forBackgroundWork();
    }

    @Test
    public void firstLoadFillsTheGridAndCachesTheResponse() throws Exception {
        NewActivity activity = open();

        // The first load gives 35 cells, and the raw JSON, with its total_count of 35, is stored
        // through PrefHandler for offline use.
        assertEquals(35, activity.gridView.getAdapter().getCount());
        assertEquals("https://api.giphy.com/clips/clip01/preview.gif", activity.beans.get(0).getImageurl());
        assertTrue(new PrefHandler(context).getHomeReponse().contains("\"total_count\":35"));
    }

    @Test
    public void offlineRebuildsFromTheCacheOrAsksForData() throws Exception {
        // With no network and nothing cached, the screen shows the data-connection toast.
        offline();
        open();
        assertEquals("Please Start Data Connection", ShadowToast.getTextOfLatestToast());

        // A cached response with one clip is enough to rebuild the grid. Its fixed_width mp4 is
        // the clip URL this test expects when no size setting is stored.
        new PrefHandler(context).setHomeResponse("{\"data\":[{\"images\":{"
                + "\"preview_gif\":{\"url\":\"https://api.giphy.com/clips/clip07/preview.gif\",\"width\":100,\"height\":100,\"size\":9},"
                + "\"fixed_width\":{\"mp4\":\"https://api.giphy.com/clips/clip07/medium.mp4\",\"width\":200,\"height\":112}}}]}");
        NewActivity activity = open();
        assertEquals(1, activity.gridView.getAdapter().getCount());
        assertEquals("https://api.giphy.com/clips/clip07/medium.mp4", activity.beans.get(0).getMp4url());
    }

    @Test
    public void searchReplacesTheGridAndAnEmptyBoxSendsTheDefaultQuery() throws Exception {
        NewActivity activity = open();

        // Enter runs the search; "new year" gives five clips starting at clip07.
        searchWithEnter(activity, "new year");
        assertEquals(5, activity.gridView.getAdapter().getCount());
        assertEquals("https://api.giphy.com/clips/clip07/preview.gif", activity.beans.get(0).getImageurl());

        // The search icon runs the same search as Enter; "Christmas tree" gives five clips
        // starting at clip03.
        activity.searchInput.setText("Christmas tree");
        activity.findViewById(R.id.searchimgview).performClick();
        Waits.forBackgroundWork();
        assertEquals(5, activity.gridView.getAdapter().getCount());
        assertEquals("https://api.giphy.com/clips/clip03/preview.gif", activity.beans.get(0).getImageurl());

        // An empty box sends the default query rather than an empty one, and the grid returns to
        // the 35 cells of the first load.
        activity.searchInput.setText("");
        activity.findViewById(R.id.searchimgview).performClick();
        Waits.forBackgroundWork();
        assertEquals(35, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        NewActivity activity = open();
        scrollToEnd(activity);
        // trending from offset 30: the last 10 of 40
        assertEquals(45, activity.gridView.getAdapter().getCount());
        // Index 35 is the first appended cell, so the new page begins at clip31.
        assertEquals("https://api.giphy.com/clips/clip31/preview.gif", activity.beans.get(35).getImageurl());

        searchWithEnter(activity, "christmas");
        // A search resets the grid to its first page, 30 of the 35 christmas clips. Scrolling then
        // appends the remaining 5, giving 35.
        assertEquals(30, activity.gridView.getAdapter().getCount());
        scrollToEnd(activity);
        assertEquals(35, activity.gridView.getAdapter().getCount());

        // a new search starts again at its first page
        searchWithEnter(activity, "bells");
        // bells has only 5 clips, so a count of 5 rather than 35 + 5 shows the earlier pages were
        // dropped.
        assertEquals(5, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void pullToRefreshShowsTrendingOnceAndNeedsData() throws Exception {
        NewActivity activity = open();
        scrollToEnd(activity);
        // onRefresh is called directly, as the pull gesture would call it. It replaces the 45
        // cells with trending's first page of 30 instead of appending to them.
        activity.onRefresh();
        Waits.forBackgroundWork();
        assertEquals(30, activity.gridView.getAdapter().getCount());
        assertEquals("https://api.giphy.com/clips/clip01/preview.gif", activity.beans.get(0).getImageurl());
        // Paging after a refresh continues trending from offset 30, so index 30 holds clip31.
        scrollToEnd(activity);
        assertEquals("https://api.giphy.com/clips/clip31/preview.gif", activity.beans.get(30).getImageurl());

        offline();
        // When offline, a refresh shows the toast instead of loading.
        activity.onRefresh();
        assertEquals("Please Start Data Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizeSettingPicksTheRendition() throws Exception {
        // Settings live in the preferences file named by Utils; mode 0 is MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences(Utils.ShareredPrefName, 0);
        String[] files = {"small.mp4", "medium.mp4", "large.mp4"};
        int[][] sizes = {{100, 56}, {200, 112}, {480, 270}};
        // Values 0, 1 and 2 pick the small, medium and large rendition. The activity also stores
        // that rendition's width and height in the same file; for example, 1 gives medium.mp4 and
        // 200x112.
        for (int selected = 0; selected < 3; selected++) {
            // commit writes synchronously, so the value is stored before the next open reads it.
            settings.edit().putInt("selectedval", selected).commit();
            NewActivityBean bean = open().beans.get(0);
            assertEquals("https://api.giphy.com/clips/clip01/" + files[selected], bean.getMp4url());
            assertEquals(sizes[selected][0], settings.getInt("width", 0));
            assertEquals(sizes[selected][1], settings.getInt("height", 0));
        }
    }

    @Test
    public void tappingACellOpensTheRecorderWithItsClip() throws Exception {
        NewActivity activity = open();
        // Position 2 is the third cell, clip03. The started intent carries its preview URL as
        // imgurl and its mp4 as video.
        activity.gridView.performItemClick(null, 2, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Recorder4.class.getName(), started.getComponent().getClassName());
        assertEquals("https://api.giphy.com/clips/clip03/preview.gif", started.getStringExtra("imgurl"));
        assertEquals("https://api.giphy.com/clips/clip03/medium.mp4", started.getStringExtra("video"));
    }
}
