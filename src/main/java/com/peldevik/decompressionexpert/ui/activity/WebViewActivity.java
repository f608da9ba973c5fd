/*
 * Shows one web page below a title bar with a back button. It reads the page title and address
 * from the starting intent's "title" and "url" extras, so callers must supply both.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.decompressionexpert.R;

/**
 * Shows a web page, such as the privacy policy or the user agreement: the "title" extra in the top
 * bar and the page at the "url" extra below it.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        TextView titleTv = findViewById(R.id.web_title_tv);
        // A missing "title" extra gives a null string here, which leaves the title bar empty.
        titleTv.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.web_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // There is no progress or error handling, so the page shows whatever the WebView loads.
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this screen rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The page loads once when the screen is created, and the back button closes the whole
        // screen.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
