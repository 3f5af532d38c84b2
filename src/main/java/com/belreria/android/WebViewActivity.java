/*
 * Hosts a single WebView that opens the URL passed in the "url" intent extra, with JavaScript, DOM
 * storage and zoom enabled. The page loads in onResume rather than onCreate, so it loads again
 * each time the screen returns to the foreground. URLs whose host belongs to the service domain
 * get the current SDK token both as an Authorization header and as a cookie, while other URLs load
 * plainly. The WebView client keeps http(s) navigation inside the view and hands tel and mailto
 * links to other apps, the chrome client drives the window progress bar, and the back key walks
 * the page history before leaving.
 */
package com.belreria.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewActivity extends ParentToolBarActivity
{
    /**
     * The leading dot serves as the cookie domain attribute and lets isServiceUrl match subdomains
     * by suffix; substring(1) gives the bare domain.
     */
    private static final String SERVICE_DOMAIN = ".chatservice.example";

    protected WebView webView;
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, and super.onCreate sets the
        // layout that findViewById below relies on, so both requests come first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);


        setProgressBarIndeterminateVisibility(true);
        setProgressBarVisibility(true);

        webView = (WebView) findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false lets the WebView load the URL itself; true means it was handled
                // here or dropped, so schemes other than http, https, tel and mailto go nowhere.
                boolean ret = true;
                if (url.startsWith("http:") || url.startsWith("https:"))
                {
                    ret = false;
                }
                else if (url.startsWith("tel:") || MailTo.isMailTo(url))
                {
                    try
                    {
                        startActivity(Intent.parseUri(url, 1));
                    }
                    catch (URISyntaxException use)
                    {
                        // A tel or mailto link that cannot be parsed falls back to the WebView
                        // loading it.
                        ret = false;
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        // The link stays consumed even when no app can take it, so the page does
                        // not change.
                        Toast.makeText(WebViewActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
                return ret;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Toast.makeText(WebViewActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                setTitle("Loading...");
                // WebView reports 0 to 100 while the window progress bar spans 0 to 10000, so 45
                // percent becomes 4500.
                setProgress(progress * 100);

                if (progress == 100)
                {
                    setProgressBarIndeterminateVisibility(false);
                    setProgressBarVisibility(false);
                    // Once loading completes, the Loading... placeholder is replaced by the page's
                    // own title.
                    setTitle(webView.getTitle());
                }
            }
        });

        // Only stored here; loading waits for onResume, and setUrl can replace the value before
        // then.
        url = getIntent().getStringExtra("url");
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // A null url loads nothing; URLs outside the service domain load without credentials.
        if (url != null && !isServiceUrl(url))
        {
            webView.loadUrl(url);
        }
        else if (url != null)
        {
            String authToken = "BelreriaAuth " + BelreriaSdk.getInstance().currentToken();

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", authToken);

            // cookie refresh
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are cleared before the current token's cookie is written; the
            // Authorization cookie carries no expiry, so one set on an earlier resume is removed
            // here too.
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(url, "Authorization=" + authToken + ";domain=" + SERVICE_DOMAIN + ";path=/;");
            // Lollipop and later persist cookies with flush; older releases need the
            // CookieSyncManager instance created before sync can be called.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                cookieManager.flush();
            }
            else
            {
                CookieSyncManager.createInstance(webView.getContext());
                CookieSyncManager.getInstance().sync();
            }

            // The header covers this first request, while the cookie covers later requests the
            // page makes to the service domain.
            webView.loadUrl(url, headers);
        }
    }


    private static boolean isServiceUrl(String url)
    {
        // Only http or https URLs whose lowercased host ends in .chatservice.example or equals
        // chatservice.example qualify: api.chatservice.example passes, while
        // evilchatservice.example fails because it lacks the dot before the suffix.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null)
        {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.endsWith(SERVICE_DOMAIN) || host.equals(SERVICE_DOMAIN.substring(1));
    }


    @Override
    protected int getLayoutResource()
    {
        return R.layout.webview;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to the previous page when there is one and leaves the screen only at the start
        // of history; either way the key is consumed.
        boolean ret = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                onBackPressed();
            }
        }
        else
        {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }


    public void setUrl(String url)
    {
        this.url = url;
    }

    // static methods
    public static void load(Context ctx, String url)
    {
        // Starts this screen with the URL under the same extra key that onCreate reads.
        Intent i = new Intent(ctx, WebViewActivity.class);
        i.putExtra("url", url);

        ctx.startActivity(i);
    }

}
