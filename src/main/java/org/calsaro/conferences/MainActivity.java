/*
 * An Activity that only runs the base onCreate and exposes a public static log tag.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    
    public static String TAG = "[SPIE_Conf]";
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
