// Stand-in for the Zoom meeting SDK (not served by any registry): the statuses a meeting reports here.
package us.zoom.sdk;

public enum MeetingStatus {
	MEETING_STATUS_IDLE,
	MEETING_STATUS_CONNECTING,
	MEETING_STATUS_INMEETING,
	MEETING_STATUS_DISCONNECTING
}
