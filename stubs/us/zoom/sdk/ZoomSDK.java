// Stand-in for the Zoom meeting SDK (not served by any registry): only what ZoomJoinMeetingActivity and InitAuthSDKHelper call.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point. No meeting program runs here: a started or joined meeting reports
 * connecting, in meeting, then disconnecting and idle to the listeners, as if the user left at once.
 */
public class ZoomSDK {
	private static ZoomSDK instance;

	private boolean initialized;
	private ZoomSDKInitParams initParams;
	private final MeetingService meetingService = new MeetingService();
	private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
	private final SmsService smsService = new SmsService();
	private final ZoomUIService zoomUIService = new ZoomUIService();

	public static synchronized ZoomSDK getInstance() {
		if (instance == null) {
			instance = new ZoomSDK();
		}
		return instance;
	}

	/** Keeps the parameters and reports success (0, 0) to the listener. */
	public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
		initParams = params;
		initialized = true;
		listener.onZoomSDKInitializeResult(0, 0);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public MeetingService getMeetingService() {
		return meetingService;
	}

	public MeetingSettingsHelper getMeetingSettingsHelper() {
		return meetingSettingsHelper;
	}

	public SmsService getSmsService() {
		return smsService;
	}

	public ZoomUIService getZoomUIService() {
		return zoomUIService;
	}

	public static class MeetingService {
		private final List<MeetingServiceListener> listeners = new ArrayList<>();
		/** The parameters and options of the last start or join. */
		public Object params, options;

		public void addListener(MeetingServiceListener listener) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}

		public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, StartMeetingOptions options) {
			return enter(params, options);
		}

		public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
			return enter(params, options);
		}

		private int enter(Object params, Object options) {
			this.params = params;
			this.options = options;
			Handler main = new Handler(Looper.getMainLooper());
			for (final MeetingStatus status : new MeetingStatus[] {MeetingStatus.MEETING_STATUS_CONNECTING,
					MeetingStatus.MEETING_STATUS_INMEETING, MeetingStatus.MEETING_STATUS_DISCONNECTING, MeetingStatus.MEETING_STATUS_IDLE}) {
				main.post(new Runnable() {
					@Override
					public void run() {
						for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
							listener.onMeetingStatusChanged(status, 0, 0);
						}
					}
				});
			}
			return 0;
		}
	}

	public static class MeetingSettingsHelper {
		public boolean enable720p, showMyMeetingElapseTime;

		public void enable720p(boolean enable) {
			enable720p = enable;
		}

		public void enableShowMyMeetingElapseTime(boolean enable) {
			showMyMeetingElapseTime = enable;
		}
	}

	public static class SmsService {
		public boolean realNameMeetingUIShown;

		public void enableZoomAuthRealNameMeetingUIShown(boolean enable) {
			realNameMeetingUIShown = enable;
		}
	}

	public static class ZoomUIService {
		public ZoomUIDelegate delegate;

		public void setZoomUIDelegate(ZoomUIDelegate delegate) {
			this.delegate = delegate;
		}
	}
}
