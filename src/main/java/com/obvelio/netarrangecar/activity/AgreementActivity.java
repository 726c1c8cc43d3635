/*
 * Shows the agreement page in a WebView, reloading it from a fixed URL each time the activity
 * resumes.
 */
package com.obvelio.netarrangecar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.obvelio.netarrangecar.R;

public class AgreementActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void onResume() {
        // Loading in onResume rather than onCreate fetches the page again on every return to this
        // screen.
        webView.loadUrl("http://downloads.example/apk/agreement.html");
        super.onResume();
    }
}
