/*
 * Hands any download the web page starts to another app: the download URL is wrapped in an
 * ACTION_VIEW intent and started from the activity, so the WebView itself does not fetch the file.
 * User agent, headers, MIME type and size are ignored.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

class CommonWebViewDownloadListener implements DownloadListener {
    final CommonWebViewActivity activity;

    CommonWebViewDownloadListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype,
            long contentLength) {
        Uri uri = Uri.parse(url);
        Log.d("DevLog","DownloadListener uri=" + uri + " url=" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
        activity.startActivity(intent);
    }
}
