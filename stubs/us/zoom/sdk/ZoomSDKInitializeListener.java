// Stand-in for the Zoom meeting SDK (not served by any registry): the callbacks ZoomJoinMeetingActivity implements.
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
	void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

	void onZoomAuthIdentityExpired();
}
