/*
 * Activity that runs only the base setup and sets no layout of its own.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
