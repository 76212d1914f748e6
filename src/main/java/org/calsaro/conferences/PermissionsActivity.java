/*
 * Asks for one runtime permission on behalf of another component and reports the result as a local
 * broadcast. The launching intent supplies the permission, a request code and the broadcast action
 * (messageId). A permission that is already granted, or one for which the system wants a
 * rationale, gets an answer at once. Otherwise the system dialog opens and
 * onRequestPermissionsResult answers later. Every answer goes through sendMessage, which closes
 * the activity.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PermissionsActivity extends Activity
{
    static final String TAG = "[SPIE_PermissionsAct]";
    String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Kept in a field because sendMessage uses it as the broadcast action, which can happen
        // only after the permission dialog returns.
        messageId = intent.getStringExtra("messageId");

        String permission    = intent.getStringExtra("permission");
        // Falls back to 0 when the extra is missing; the code is only echoed back in the
        // broadcast.
        int requestCode      = intent.getIntExtra("requestCode", 0);

        checkForPermission(permission, requestCode);

        ActionBar bar = this.getActionBar();

        if (bar != null) {
            bar.setTitle("");
            bar.setSubtitle("");
        }
    }

    public void checkForPermission(String permission, int requestCode)
    {
        if (ActivityCompat.checkSelfPermission(
                this, permission
        ) != PackageManager.PERMISSION_GRANTED)
        {
            // No dialog opens on this path: the listener gets granted=false with
            // dontShowAgain=true, and the activity ends.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, permission))
            {
                sendMessage(requestCode, false, true);

                finish();
            }
            else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{permission},
                        requestCode
                );
            }
        } else {
            sendMessage(requestCode,true, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults
    ) {
        // Only the first result is read because only one permission is requested; an empty array
        // counts as a denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            sendMessage(requestCode, true, false);
        } else {
            sendMessage(requestCode, false, false);
        }
    }

    private void sendMessage(int requestCode, boolean granted, boolean dontShowAgain)
    {
        Log.d(TAG, "**** " + "Start sendMessage" + " ****");

        Intent intent = new Intent(messageId);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("granted", granted);
        intent.putExtra("dontShowAgain", dontShowAgain);

        // Only receivers registered in this app's process for the messageId action receive the
        // result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Log.d(TAG, "***** " + "End sendMessage" + " *****");

        finish();
    }
}
