package com.ixnelor.android.melnono.tools;

import android.webkit.WebViewClient;

/**
 * Keeps the privacy page and the links tapped on it inside the activity's WebView.
 */
public final class PrivateWebViewClient extends WebViewClient {
}
