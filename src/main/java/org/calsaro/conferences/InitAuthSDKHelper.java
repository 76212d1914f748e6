/*
 * A lazily created singleton passes itself to the SDK as the initialize listener, so the SDK's
 * answers arrive here and go on to the callback that initSDK stored most recently.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.util.Log;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Initialises the meeting SDK with the ZoomAuthConstants values and reports the outcome to the
 * callback passed to the latest initSDK call.
 */
public class InitAuthSDKHelper implements ZoomSDKInitializeListener {
    private static final String TAG = "[SPIE_InitAuthSDKHelper]";
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from each
     * creating one.
     */
    private static InitAuthSDKHelper instance;
    /**
     * Replaced on each initSDK call, so a later call takes over the result; null before the first
     * call.
     */
    private InitAuthSDKCallback callback;

    private InitAuthSDKHelper() {
    }

    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) {
            instance = new InitAuthSDKHelper();
        }
        return instance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback) {
        this.callback = callback;
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = ZoomAuthConstants.SDK_KEY;
        params.appSecret = ZoomAuthConstants.SDK_SECRET;
        params.domain = ZoomAuthConstants.WEB_DOMAIN;
        // Passing this as the listener is what routes the outcome to onZoomSDKInitializeResult
        // below.
        ZoomSDK.getInstance().initialize(context, this, params);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // With no stored callback, the result is only logged.
        if (callback != null) {
            callback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        if (callback != null) {
            callback.onZoomAuthIdentityExpired();
        }
    }
}
