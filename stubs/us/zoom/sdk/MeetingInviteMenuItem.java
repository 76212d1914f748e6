// Stand-in for the Zoom meeting SDK (not served by any registry): the invite menu entry ZoomJoinMeetingActivity adds.
package us.zoom.sdk;

import android.content.Context;

public class MeetingInviteMenuItem {
	public final String text;
	public final int iconRes;
	public final MeetingInviteAction action;

	public MeetingInviteMenuItem(String text, int iconRes, MeetingInviteAction action) {
		this.text = text;
		this.iconRes = iconRes;
		this.action = action;
	}

	public interface MeetingInviteAction {
		void onItemClick(Context context, MeetingInviteItemInfo itemInfo);
	}

	public static class MeetingInviteItemInfo {
		private final String topic, content, meetingUrl;
		private final long meetingId;

		public MeetingInviteItemInfo(String topic, String content, String meetingUrl, long meetingId) {
			this.topic = topic;
			this.content = content;
			this.meetingUrl = meetingUrl;
			this.meetingId = meetingId;
		}

		public String getTopic() {
			return topic;
		}

		public String getContent() {
			return content;
		}

		public String getMeetingUrl() {
			return meetingUrl;
		}

		public long getMeetingId() {
			return meetingId;
		}
	}
}
