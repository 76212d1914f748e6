package org.calsaro.conferences;

/**
 * The Zoom SDK registration values for this application.
 **/
public interface ZoomAuthConstants {
    /**
     * The SDK key assigned when registering with Zoom.
     */
    String SDK_KEY = "YOUR_ZOOM_SDK_KEY";
    /**
     * The SDK secret assigned when registering with Zoom.
     */
    String SDK_SECRET = "YOUR_ZOOM_SDK_SECRET";
    /**
     * The Zoom web domain.
     */
    String WEB_DOMAIN = "zoom.us";
}
