// Stand-in for the Zoom meeting SDK (not served by any registry): the start parameters ZoomJoinMeetingActivity sets.
package us.zoom.sdk;

public class StartMeetingParamsWithoutLogin {
	public String displayName;
	public String userId;
	public String zoomToken;
	public String zoomAccessToken;
	public String meetingNo;
	public int userType;
}
