// Stand-in for the Zoom meeting SDK (not served by any registry): the values ZoomSDK.initialize is given.
package us.zoom.sdk;

public class ZoomSDKInitParams {
	public String appKey;
	public String appSecret;
	public String domain;
}
