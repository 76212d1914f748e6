/*
 * Shows either an inline HTML string or a remote page in a WebView, chosen by the launching
 * intent's extras, and puts the title and subtitle from the same extras in the action bar. Remote
 * pages drive a progress bar through mWebClient's page start and finish callbacks. Inline HTML
 * gets a client that hands phone and mail links to other apps. The up button walks back through
 * WebView history before leaving. When opened as a registration, leaving starts a background check
 * of the registration status, stores a positive result and then notifies update listeners on the
 * main thread.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

public class WebViewActivity extends Activity
{

    WebView webView;
    ProgressBar progressBar;
    /**
     * Set to false in onCreate before the extras are read, so onBackPressed never unboxes a null
     * Boolean even when the intent has no extras.
     */
    Boolean isRegistration;
    /**
     * Stays 0 unless a non-zero "symposium" extra arrives; onBackPressed uses it both to look up
     * the symposium code and to pick the database row to update.
     */
    int symposiumId = 0;

    /**
     * Installed only on the URL path, which is also the only path that assigns progressBar, so
     * these callbacks always find it set.
     */
    WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_activity);

        isRegistration = false;

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript and file access apply to both the URL and the inline HTML paths, since they
        // are set before either branch runs.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        ActionBar ab = getActionBar();

        String mainTitle = "";
        String subTitle = "";

        // The bundled data determines whether we show simple html or a hosted web page
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // A missing "html" extra selects the remote page path, which loads whatever "url"
            // holds.
            if (extras.getString("html")==null) {
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                webView.setWebViewClient(mWebClient);
                webView.loadUrl(extras.getString("url"));
            }
            else {
                loadHTML(extras.getString("html"));
            }

            // Either title may be null when the extra is absent; the action bar code below passes
            // them on unchanged.
            mainTitle = extras.getString("title");
            subTitle = extras.getString("subtitle");

            // getBoolean yields false when "isReg" is missing, so a normal page never triggers the
            // registration check.
            isRegistration = extras.getBoolean("isReg");

            if (extras.getInt("symposium")!=0)
            {
                symposiumId = extras.getInt("symposium");
            }
        }

        if (ab!=null) {
            ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.SPIE_PRIMARY_COLOR)));

            setTitle(mainTitle);
            ab.setSubtitle(subTitle);

            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Replaces the default client so that tel: and mailto: links leave the WebView and every other
     * link loads in place.
     */
    private void loadHTML(String html) {

        // Phone and mail links are handed to the matching apps
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Uri uri = request.getUrl();

                if (uri.toString().startsWith("tel:")) {

                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);

                    // Returning true stops the WebView from trying to load the tel: link itself
                    // after the dialer has been asked to open it.
                    return true;
                }
                else if (uri.toString().startsWith("mailto:")) {

                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);

                    return true;
                }

                // False lets the WebView follow the link as usual.
                return false;
            }
        });

        // With a null base URL, relative links inside the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            // Menu item id 0 shows the about box, then falls through to the superclass handler.
            case 0:
                SymposiaListActivity.showAboutBox(this);
                break;
            case android.R.id.home:
                // With no page history, up behaves like back and returns at once. Otherwise it
                // steps back one page and still reaches the superclass.
                if (webView.canGoBack() == false){
                    onBackPressed();
                    return true;
                }
                else{
                    webView.goBack();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        // The activity starts finishing first, so the status check below runs after the screen has
        // closed.
        super.onBackPressed();

        // Check if we are doing a registration
        if (isRegistration) {

            // Check whether the user is now registered for the symposium
            final String symCode = DatabaseHelper.getSymposiumCodeFromId(symposiumId);

            // Created on the main thread, so the post at the end of the worker lands back on the
            // UI thread.
            final Handler h = new Handler();

            // Without a connection nothing is checked and the stored registration status stays as
            // it was.
            if (CCWDownloadHelper.isConnected(this)) {
                // We have a connection so perform the internet communication
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String url = LoadingActivity.newSpieAuthenticationUrl + "checkReg?spieId=" + MainProgramActivity.spieId + "&symCode=" + symCode;

                        String returnString = CCWDownloadHelper.getHttpReturn(url);

                        // A null reply leaves the database untouched, but listeners are still told
                        // to reload.
                        if (returnString != null) {
                            String spiedId, errorCode;
                            spiedId = CCWJson.getItemFromTag(returnString, "spieid");
                            Log.d("[WebViewActivity]", "SPIE id: " + spiedId);
                            errorCode = CCWJson.getItemFromTag(returnString, "errorcode");
                            // Only an error code of "0" counts as registered; the Symposium row
                            // whose id equals symposiumId then gets regstatus "1".
                            if (errorCode.equals("0")) {
                                // They are registered
                                HashMap<String, String> registrationMap = new HashMap<String, String>();
                                registrationMap.put("regstatus", "1");

                                DatabaseHelper.update("Symposium", registrationMap, "id=" + symposiumId);
                            }
                        }

                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                // Tell the listeners to reload
                                UpdateListener.getInstance().updateStatus(3);
                            }
                        });
                    }
                });

                t.start();
            }
        }
    }
}
