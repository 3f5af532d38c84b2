/*
 * Queues the APK with the system DownloadManager. A HEAD request first reads the
 * Content-Disposition header, so URLUtil.guessFileName can use the server's file name. When that
 * header is absent or the request fails, the name is guessed from the URL.
 */
package com.belreria.android.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends AsyncTask<String, Void, Void> {

    final Context context;

    DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... strings) {

        // Only the first argument, the APK URL from UpgradeUtils.download, is used.
        String url = strings[0];
        String contentDisposition = null;

        try {
            String cookies = CookieManager.getInstance().getCookie(url);
            URL ul = new URL(url);
            //Open a connection to that URL.
            HttpURLConnection ucon = (HttpURLConnection) ul.openConnection();
            // Cookies the WebView cookie store holds for this URL go with the HEAD request.
            ucon.setRequestProperty("Cookie", cookies);
            ucon.setRequestMethod("HEAD");
            // Redirects are not followed, so the header is read from the first response.
            ucon.setInstanceFollowRedirects(false);
            ucon.connect();
            contentDisposition = ucon.getHeaderField("Content-Disposition");
        } catch (IOException e) {
            e.printStackTrace();
        }

        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String filename = URLUtil.guessFileName(url, contentDisposition, ext);

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // Wi-Fi only: on other networks the download manager keeps the request queued.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(filename);
        dm.enqueue(request);
        return null;
    }
}
