/*
 * Shows the app's version and wires three buttons: one asks to reload the event data, one opens
 * the privacy policy page in an in-app web view, and one opens an email draft prefilled with
 * diagnostic details.
 */
package org.calsaro.conferences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class AboutActivity extends ProgramActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		String version;
		Button contactSupportButton = findViewById(R.id.about_contact_support_button);
		Button reloadEventButton = findViewById(R.id.about_reload_event_button);
		Button privacyPolicyButton = findViewById(R.id.about_privacy_policy_button);

		reloadEventButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainProgramActivity.refreshData(activity, "Would you like to manually update the event?");
			}
		});

		privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The URL comes from a string resource and is passed both as the page to load and
				// as the subtitle shown with it.
				String privacyPolicyURL = activity.getString(R.string.privacy_policy_url);
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", privacyPolicyURL);
				intent.putExtra("title", "Privacy Policy");
				intent.putExtra("subtitle", privacyPolicyURL);
				startActivity(intent);
			}
		});

		try {
			// Flag 0 asks for no extra package details, since only versionName is read; if the
			// lookup fails the screen shows 'Version: Not Available' instead.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = "Version: " + pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "Version: Not Available";
		}

		((TextView)findViewById(R.id.dialogVersionTextView)).setText(version);
		// version is assigned on two paths, so it is not effectively final; this final copy lets
		// the click listener below capture it.
		final String versionText = version;

		contactSupportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@events-app.example"});
				emailIntent.setType("text/html");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SPIE Conferences Inquiry");

				String emailText =
						"************************<br>"
								+ versionText + "<br>"
								+ "Current Symposium: "
								+ symposium.getCode() + "<br>"
								+ "ID: " + MainProgramActivity.spieId + "<br>"
								+ "Platform: " + Build.MODEL + "<br>"
								+ " SDK: " + Build.VERSION.SDK_INT + "<br><br>";

				// Flag 0 is the legacy HTML mode, which turns each <br> into a line break, so the
				// mail body carries formatted text rather than raw tags.
				emailIntent.putExtra(Intent.EXTRA_TEXT,
						HtmlCompat.fromHtml(emailText, 0)
				);

				startActivity(emailIntent);
			}
		});
	}
}
