// Stand-in for the Zoom meeting SDK (not served by any registry): the delegate ZoomJoinMeetingActivity sets.
package us.zoom.sdk;

import android.content.Context;

import java.util.List;

public interface ZoomUIDelegate {
	boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> list);
}
