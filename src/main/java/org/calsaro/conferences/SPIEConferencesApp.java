/*
 * Keeps the current ProgramActivity and SPIESymposium for the whole process. At startup it decides
 * whether the app runs as a branded build and whether internal mode is on.
 */
package org.calsaro.conferences;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.security.ProviderInstaller;

public class SPIEConferencesApp extends Application {
    private ProgramActivity currentActivity = null;
    private SPIESymposium symposium = null;
    public int BRANDED_ID = 0;
    public Boolean IS_BRANDED;
    /**
     * Static, and true until attachBaseContext runs, which then sets it from the brand id or a
     * saved preference.
     */
    public static Boolean IS_INTERNAL = true;
    private static final String TAG = "[SPIE_App]";

    public ProgramActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(ProgramActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setSymposium(SPIESymposium symposium) {
        this.symposium = symposium;
    }

    public SPIESymposium getSymposium() {
        return this.symposium;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The installer's background task reads the package name, so the base context comes first.
        super.attachBaseContext(base);
        // The provider update runs asynchronously; a failure is only logged and startup continues.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled(){

            }
            @Override
            public void onProviderInstallFailed(int errorCode, Intent intent) {
                Log.i(TAG, "Provider install failed ("+errorCode+") : SSL Problems may occurs");
            }
        });
        MultiDex.install(this);
        this.BRANDED_ID = this.getResources().getInteger(R.integer.brandedId);
        // A brandedId resource of 0 means unbranded. Branded builds force internal mode off, while
        // unbranded ones read is_internal from SPIE_CONF_PREFS, defaulting to false.
        this.IS_BRANDED = (this.BRANDED_ID != 0);
        if (this.IS_BRANDED) {
            IS_INTERNAL = false;
        } else {
            SharedPreferences settings = getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE);
            IS_INTERNAL = settings.getBoolean("is_internal", false);
        }
    }
}
