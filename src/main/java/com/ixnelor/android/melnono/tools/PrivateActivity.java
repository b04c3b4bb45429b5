/*
 * A portrait screen that shows the privacy policy page in a WebView with JavaScript and DOM
 * storage on, plus a back image that closes it. A loading dialog that the user cannot dismiss
 * stays up until the page reports more than 90 percent progress. Any exception from the WebView
 * setup is caught and ignored, which leaves the page unloaded. onDestroy releases the WebView.
 */
package com.ixnelor.android.melnono.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnelor.android.melnono.R;

import app.util.LoadingDialog;
import app.melnono.common.ViewTouchListener;

public class PrivateActivity extends Activity {
    public WebView webView;
    public LoadingDialog loadingDialog;

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView btnBackView = (ImageView)findViewById(R.id.backview);
        btnBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateActivity.this.finish();
            }
        });
        // The touch listener gives the back image its press feedback; the click listener above
        // does the closing.
        btnBackView.setOnTouchListener(new ViewTouchListener(btnBackView));

        webView = (WebView) findViewById(R.id.taifengwebview);
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new PrivateWebViewClient());

            loadingDialog = new LoadingDialog(this);
            // Because the user cannot dismiss it, only the progress callback below closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(null);
            loadingDialog.show();

            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress can cross 90 more than once while loading, so cancel may run
                    // several times.
                    if (newProgress > 90){
                        loadingDialog.cancel();
                    }
                }
            });

            webView.loadUrl("http://policy.example/privacypolicy_google_melnono.html");


        }catch (Throwable throwable){

        }
    }

    @Override
    public final void onDestroy() {
        // findViewById can return null, so the WebView is destroyed only if it was found.
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }
}
