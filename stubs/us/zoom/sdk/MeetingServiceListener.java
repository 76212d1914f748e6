// Stand-in for the Zoom meeting SDK (not served by any registry): the callback ZoomJoinMeetingActivity implements.
package us.zoom.sdk;

public interface MeetingServiceListener {
	void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode);
}
