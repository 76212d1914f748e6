/*
 * Shows an event's evaluation form in a WebView, with a progress bar visible while pages load.
 * When a finished page's URL is not the form's URL, the form is taken as sent, and the event id is
 * reported once to SPIESymposium. The back arrow in the action bar closes the screen.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Shows the evaluation form of an event (extras "url", the form built by SPIEEvaluation, and
 * "eventId"). Once the form has led to another page, that is, it was sent, the event is marked
 * evaluated so it is not offered again.
 */
public class EvaluationViewActivity extends Activity
{
    WebView webView;
    ProgressBar progressBar;
    /**
     * Kept to tell the form page apart from later pages in onPageFinished.
     */
    String formUrl;
    /**
     * Defaults to 0 when the "eventId" extra is missing.
     */
    int eventId;
    /**
     * Makes sure the event is reported at most once per activity, even if the user goes through
     * several pages after sending.
     */
    boolean evaluated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_activity);

        formUrl = getIntent().getStringExtra("url");
        eventId = getIntent().getIntExtra("eventId", 0);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at the start of each page load and hidden in onPageFinished, so it tracks
                // each navigation.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // The form page finishing under its own URL does not count as sent; the first
                // finished page with a different, non-null URL does.
                if (!evaluated && url != null && !url.equals(formUrl)) {
                    evaluated = true;
                    SPIESymposium.getInstance().updateEvalStatusForEventId(eventId);
                }
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(formUrl);

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.SPIE_PRIMARY_COLOR)));
            setTitle("Evaluation");
            ab.setHomeButtonEnabled(true);
            // Hides the app icon and keeps only the up arrow, which onOptionsItemSelected handles
            // as android.R.id.home.
            ab.setDisplayShowHomeEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The up arrow just closes this activity and returns to the screen below it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
