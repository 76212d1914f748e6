// Stand-in for the Zoom meeting SDK (not served by any registry): the start options ZoomJoinMeetingActivity sets.
package us.zoom.sdk;

public class StartMeetingOptions extends MeetingOptions {
}
