// Stand-in for the Zoom meeting SDK (not served by any registry): the join options ZoomJoinMeetingActivity sets.
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
	public boolean no_webinar_register_dialog;
	public String webinar_token;
}
