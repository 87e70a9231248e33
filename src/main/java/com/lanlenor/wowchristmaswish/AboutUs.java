/*
 * Shows an about screen whose rows and icons open external pages. onCreate inflates the about1
 * layout and then calls initViews, which looks up the views, registers the activity itself as
 * their click listener and styles the toolbar and status bar. onClick maps the clicked view's id
 * to a URL held in a string resource and opens it through CallUrl or an inline ACTION_VIEW intent.
 * The email row instead builds a mailto SENDTO intent and shows a toast when no app can take it.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

public class AboutUs extends Activity implements View.OnClickListener {

    ImageView facebookButton, linkedinButton, twitterButton, googleButton;
    TextView addressText;
    LinearLayout emailLayout, websiteLayout;
    RelativeLayout developedLayout;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, the lookups return null and the listener calls below throw.
     */
    private void initViews() {
        ImageView backImage = findViewById(R.id.backimageView);

        facebookButton = findViewById(R.id.btnfb);
        googleButton = findViewById(R.id.btngoogle);
        twitterButton = findViewById(R.id.btntwitter);
        linkedinButton = findViewById(R.id.btnlinkdin);
        addressText = findViewById(R.id.reladdress);
        emailLayout = findViewById(R.id.layemail);
        websiteLayout = findViewById(R.id.layoutWesite);
        developedLayout = findViewById(R.id.developedlayout);

        // Registering the activity for all eight views sends every click to the single onClick,
        // which tells them apart by view id.
        facebookButton.setOnClickListener(this);
        linkedinButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        developedLayout.setOnClickListener(this);

        // The back icon gets its own lambda rather than an onClick case, so its id needs no entry
        // in the switch.
        backImage.setOnClickListener(view -> onBackPressed());

        backImage.setImageResource(R.mipmap.ic_back);
        TextView toolBarText = findViewById(R.id.toolbar_title);
        toolBarText.setText(getString(R.string.about));
        // The typeface is read from the assets folder by exact file name; createFromAsset throws
        // if no asset has that name.
        toolBarText.setTypeface(Typeface.createFromAsset(getAssets(), "fontstyle___.TTF"));

        Window window = getWindow();
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the
        // window, so the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));

    }

    /**
     * Parses the string into a Uri and hands it to whichever app handles ACTION_VIEW for it; with
     * no such app, startActivity throws ActivityNotFoundException.
     */
    public void CallUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        // Each case matches a layout id; a view id not listed here falls through with no action.
        switch (view.getId()) {
            case R.id.btnfb:
                CallUrl(getString(R.string.fburl));
                break;
            case R.id.btngoogle:
                CallUrl(getString(R.string.googleurl));
                break;
            case R.id.btnlinkdin:
                CallUrl(getString(R.string.linkdinurl));
                break;
            case R.id.btntwitter:
                CallUrl(getString(R.string.twitterurl));
                break;
            case R.id.reladdress:
                CallUrl(getString(R.string.addresurl));
                break;
            case R.id.layoutWesite:
                CallUrl(getString(R.string.websiteurl));
                break;

            // Has the same effect as CallUrl, written inline with the link taken from a different
            // string resource.
            case R.id.developedlayout:
                Uri webpage = Uri.parse(getString(R.string.bmac_link));
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
                break;
            case R.id.layemail:
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto: data URI resolves only to apps that handle mailto
                // links.
                intent.setData(Uri.parse("mailto:" + "contact@mail.example")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                // resolveActivity returns null when no installed activity matches, so the toast is
                // shown instead of starting an intent nothing can handle.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No email app installed on phone", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about1);

        // Runs after setContentView, which initViews depends on.
        initViews();
    }
}
