/*
 * Screen that shows a session report and sends it by email. onCreate renders the report HTML from
 * the launching intent and wires the send button to SPIEMobileAPI.sendCustomEmail. The result
 * returns through apiResponse, because the activity registers itself on the shared
 * SPIEMobileAPIListener. On success the screen closes and the SessionReport row for EXTRA_EVENT_ID
 * is marked sent.
 */
package org.calsaro.conferences;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import org.calsaro.conferences.databinding.ActivitySendSessionReportBinding;

public class SendSessionReportActivity extends ProgramActivity implements SPIEMobileAPIListener.OnCustomUpdateListener {
    /**
     * Optional; when it is absent (-1) the report is still sent, but no row is marked.
     */
    public static final String EXTRA_EVENT_ID = "org.calsaro.conferences.EXTRA_EVENT_ID";
    private ActivitySendSessionReportBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySendSessionReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered before the button is wired, so this activity is already the listener by the
        // time any send can start.
        SPIEMobileAPIListener.getInstance().setListener(this);
        final SPIEMobileAPI api = new SPIEMobileAPI(this);
        // Getting Intent Extra data
        Intent intent = getIntent();
        String sessionReport = intent.getStringExtra(Intent.EXTRA_TEXT);
        final String toAddress = intent.getStringExtra(Intent.EXTRA_EMAIL);
        final String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);

        ((TextView)findViewById(R.id.reportSessionReportText)).setText(HtmlCompat.fromHtml(sessionReport, HtmlCompat.FROM_HTML_MODE_LEGACY));

        ((Button)findViewById(R.id.reportSendReportButton)).setOnClickListener(view -> {
            EditText commentView = (EditText)findViewById(R.id.reportAdditionalCommentsTextView);
            String commentText = commentView.getText().toString();
            // The comment is appended directly to the raw report text, which may contain HTML,
            // with no separator.
            final String finalBodyText = sessionReport + commentText;
            api.sendCustomEmail(toAddress, subject, finalBodyText);
        });
    }

    @Override
    public void apiResponse(SPIEMobileAPIResponse apiResponse) {
        // Posting to the main looper keeps the toasts and onBackPressed on the UI thread, whatever
        // thread delivers the response.
        Handler handler = new Handler(Looper.getMainLooper());
        int eventIdFromIntent = getIntent().getIntExtra(EXTRA_EVENT_ID, -1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast reportToast;
                // -3: no connection
                if (apiResponse.errorCode == -3) {
                    reportToast = Toast.makeText(activity, "No connection", Toast.LENGTH_SHORT);
                    reportToast.setGravity(Gravity.CENTER, 0, 0);
                    reportToast.show();
                    return;
                }
                // Responses for any other method are ignored; a nonzero error code other than -3
                // shows the failure toast.
                switch (apiResponse.method) {
                    case "sendCustomEmail":
                        if (apiResponse.errorCode == 0) {
                            reportToast = Toast.makeText(activity, "Session Report Sent", Toast.LENGTH_SHORT);
                            onBackPressed();
                            // This handler is created inside a main-thread runnable, so the update
                            // runs after the current message, once the back navigation has been
                            // handled.
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (eventIdFromIntent != -1) {
                                        DatabaseHelper.ExecSQLQuery("UPDATE SessionReport SET sent=1 WHERE sessionid=" + eventIdFromIntent);
                                    }
                                }
                            });
                        } else {
                            reportToast = Toast.makeText(activity, "Error Sending Session Report", Toast.LENGTH_SHORT);
                        }
                        // The toast is still shown after onBackPressed, because a toast is not
                        // tied to this screen's window.
                        reportToast.setGravity(Gravity.CENTER, 0, 0);
                        reportToast.show();
                        break;
                }
            }
        });
    }
}
