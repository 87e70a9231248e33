/*
 * Shows a swipeable ViewPager of images whose paths arrive in the launching intent's
 * "imgarraylist" string-list extra, with ImageAdapter building the pages.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.lanlenor.wowchristmaswish.customadapter.ImageAdapter;

import java.util.ArrayList;

public class ViewPagerImage extends Activity{
    ViewPager viewPager;
    ArrayList<String> imagePaths;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgviewpager);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));
        imagePaths = new ArrayList<String>();
        Bundle b = getIntent().getExtras();
        // Without extras, no adapter is set and the pager stays empty; imagePaths then keeps only
        // the empty list created above.
        if (b != null) {
            imagePaths = b.getStringArrayList("imgarraylist");
            ImageAdapter adapter = new ImageAdapter(ViewPagerImage.this, imagePaths);
            viewPager = findViewById(R.id.viewpager);
            viewPager.setAdapter(adapter);
        }
    }
}
