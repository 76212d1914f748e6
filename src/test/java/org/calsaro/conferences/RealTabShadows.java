package org.calsaro.conferences;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up (robolectric.properties): Robolectric's own shadows of TabHost (and its TabSpec), TabActivity and ActivityGroup
 * only record tabs and never start their activities. These shadows implement nothing, so the framework's real
 * code runs, as on a device; the hub's LocalActivityManager then launches the tabs' activities through
 * ActivityThread.
 */
public class RealTabShadows {
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** An activity's parent is the group that LocalActivityManager attached it to (Robolectric keeps its own). */
    @Implements(Activity.class)
    public static class RealActivity extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends RealActivity {
    }

    /** No SDK sandbox here: ActivityThread asks the package manager, which Robolectric does not answer. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }
}
