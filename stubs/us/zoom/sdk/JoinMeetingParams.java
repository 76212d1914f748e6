// Stand-in for the Zoom meeting SDK (not served by any registry): the join parameters ZoomJoinMeetingActivity sets.
package us.zoom.sdk;

public class JoinMeetingParams {
	public String displayName;
	public String meetingNo;
	public String password;
}
