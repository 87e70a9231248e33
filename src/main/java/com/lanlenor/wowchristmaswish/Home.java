/*
 * Builds the hub screen. onCreate inflates the layout, colours the status bar, gives the title a
 * font loaded from assets and registers this activity as the click listener of five rows. onClick
 * then maps the tapped row's id to one screen and starts it with an explicit intent. No state is
 * kept between taps, so each tap starts a new activity.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Hub that Splash opens and Share_Screen returns to. Each row opens one section of the app.
 */
public class Home extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        Window window = this.getWindow();
        // The draws-system-bar-backgrounds flag must be set for setStatusBarColor on the next line
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));

        TextView txtTitle = findViewById(R.id.txtTitle);
        // The font is looked up by file name in the app's assets, and createFromAsset throws if
        // that file is absent, so renaming the asset breaks this screen.
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fontstyle___.TTF"));

        // All five rows share this one listener, so a new row needs both a registration here and a
        // case in onClick.
        findViewById(R.id.layoutNewWish).setOnClickListener(this);
        findViewById(R.id.layoutSavedWishes).setOnClickListener(this);
        findViewById(R.id.layoutGreetingCards).setOnClickListener(this);
        findViewById(R.id.layoutSetting).setOnClickListener(this);
        findViewById(R.id.layoutOtherApps).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.layoutNewWish:
                startActivity(new Intent(this, NewActivity.class));
                break;
            case R.id.layoutSavedWishes:
                startActivity(new Intent(this, Saved_Video.class));
                break;
            case R.id.layoutGreetingCards:
                startActivity(new Intent(this, GreetingCardActivity.class));
                break;
            case R.id.layoutSetting:
                startActivity(new Intent(this, Setting.class));
                break;
            case R.id.layoutOtherApps:
                startActivity(new Intent(this, OtherApp.class));
                break;
        }
    }
}
