/*
 * Covers the smaller screens: the other-apps list loaded from the server and its offline toast,
 * OtherAppAdapter bound by hand, the image pager fed through an intent extra, and two screens that
 * only show a layout. Each test builds its own activity and reads started intents and toasts from
 * Robolectric's shadows.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlenor.wowchristmaswish.Bean.OtherAppBean;
import com.lanlenor.wowchristmaswish.customadapter.OtherAppAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void otherAppListsTheServersAppsAndOpensTheirLinks() throws Exception {
        OtherApp screen = Robolectric.buildActivity(OtherApp.class).setup().get();
        // The list is fetched in the background, so the count is read only after that work ends.
        Waits.forBackgroundWork();
        ListView list = screen.findViewById(R.id.lvOtherApps);
        assertEquals(3, list.getAdapter().getCount());
        // getView is called directly so that row 1 is bound without a layout pass.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.txtName);
        assertEquals("Snow Globe Photo", name.getText().toString());
        // Tapping row 1 starts a VIEW intent on that app's download link.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app.example/apps/snow-globe-photo", open.getDataString());
        // The banner goes in through the ad stand-in, which serves no ad.
        LinearLayout ads = screen.findViewById(R.id.adlayout);
        // Only the view is checked, and it is present even though no ad is served.
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void otherAppOfflineAsksForData() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network cleared, the toast appears during setup without any wait. Its wording
        // differs from the grid screen's toast by the word "The".
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(OtherApp.class).setup();
        assertEquals("Please Start The Data Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAppAdapterBindsNamesAndOpensLinksOnTapAndLongPress() {
        // Home serves only as the adapter's context, and the intents the adapter starts are read
        // from Home's shadow.
        Home activity = Robolectric.buildActivity(Home.class).setup().get();
        OtherAppAdapter adapter = new OtherAppAdapter(activity, Arrays.asList(
                new OtherAppBean("https://app.example/media/red.gif", "Wish Cards Maker", "https://app.example/apps/one"),
                new OtherAppBean("https://app.example/media/gold.gif", "New Year Countdown", "https://app.example/apps/two")));
        // A bare FrameLayout is enough as the parent, with view type 0.
        OtherAppAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // This binds position 1, the second bean.
        adapter.bindViewHolder(holder, 1);
        assertEquals("New Year Countdown", holder.appname.getText().toString());

        // A tap and a long press open the same link, so the isLongClick flag does not change the
        // result.
        holder.itemView.performClick();
        assertEquals("https://app.example/apps/two", shadowOf(activity).getNextStartedActivity().getDataString());
        holder.itemView.performLongClick();
        assertEquals("https://app.example/apps/two", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void viewPagerPagesThroughTheGivenImages() {
        // Three paths under the imgarraylist extra give three pages; the files need not exist for
        // the count.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerImage.class).putStringArrayListExtra("imgarraylist", images);
        ViewPager pager = Robolectric.buildActivity(ViewPagerImage.class, intent).setup().get().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // Without the extra, the pager gets no adapter at all rather than an empty one.
        ViewPager empty = Robolectric.buildActivity(ViewPagerImage.class).setup().get().findViewById(R.id.viewpager);
        assertNull(empty.getAdapter());
    }

    @Test
    public void addTextAndTestShowTheirLayouts() {
        // android.R.id.content holds exactly one root view, the layout AddText sets.
        ViewGroup content = Robolectric.buildActivity(AddText.class).setup().get().findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        com.lanlenor.wowchristmaswish.Test screen = Robolectric.buildActivity(com.lanlenor.wowchristmaswish.Test.class).setup().get();
        assertNotNull(screen.findViewById(R.id.versionname));
        // relsmall1 has no click listener on this screen.
        assertFalse(screen.findViewById(R.id.relsmall1).hasOnClickListeners());
    }
}
