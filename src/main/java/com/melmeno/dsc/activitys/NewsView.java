package com.melmeno.dsc.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.melmeno.dsc.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NewsView extends AppCompatActivity {

    private WebView webview;
    String siteNewsUrl,siteNewsUrl2 = null,extra;
    ImageButton backArrow;
    ProgressDialog progressDialog;
    private InterstitialAd interstitial;
    private AdView mAdView;
    private ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_view);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Pre Loading Advertising to Interstitial
        interstitial = new InterstitialAd(NewsView.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        // The AdRequest built for the banner is reused for the interstitial.
        interstitial.loadAd(adRequest);
        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            // onAdLoaded runs when the interstitial finishes loading, so the ad is shown at once;
            // displayInterstitial still checks isLoaded before calling show.
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }
        });

        siteNewsUrl = getIntent().getStringExtra("NewsWebsite");
        extra="http://";
        siteNewsUrl2 =extra.concat(siteNewsUrl);
        // The dialog stays up until the first onPageFinished of whichever client is installed
        // below.
        progressBar = ProgressDialog.show(NewsView.this, "Content Loading", "Please Wait...");

        webview = findViewById(R.id.News_web);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setBuiltInZoomControls(true);

        // The test is case-sensitive and looks at the suffix only: site.org/a.pdf takes the viewer
        // path, while site.org/a.PDF or site.org/a.pdf?x=1 loads directly.
        if (siteNewsUrl2.endsWith("pdf")) {
            // The document address is appended unencoded as the viewer's url parameter, so the
            // WebView renders the viewer page rather than the raw file.
            webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + siteNewsUrl2);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hide the toolbar of the embedded document viewer
                    webview.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                    // onPageFinished can fire again for later page loads, so the isShowing check
                    // stops a second dismiss.
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            });
        }else {
            // Without a WebViewClient, the WebView hands link clicks to an external app; MyBrowser
            // keeps navigation inside this view.
            webview.setWebViewClient(new MyBrowser());
            webview.getSettings().setLoadsImagesAutomatically(true);
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webview.loadUrl(siteNewsUrl2);
        }

        backArrow = findViewById(R.id.back);
        backArrow.setBackgroundDrawable(null);
        backArrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same rule as onBackPressed, repeated here for the on-screen arrow.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // The WebView is paused and then destroyed before the activity finishes; it
                    // must not be touched after destroy.
                    webview.onPause();
                    webview.destroy();
                    finish();
                    NewsView.super.onBackPressed();
                }
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Loads every clicked link in the same WebView and reports it handled by returning true, and
     * closes the loading dialog once a page finishes.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            view.setClickable(true);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }
    }

    @Override
    public void onPause() {

        // The banner pauses before super.onPause and resumes after super.onResume, so it only runs
        // while the activity is in the foreground; onDestroy likewise releases it before
        // super.onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        }else {
            webview.onPause();
            webview.destroy();
            finish();
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }
}
