/*
 * Adds no members; it only renames the Zoom SDK initialization listener.
 */
package org.calsaro.conferences;

import us.zoom.sdk.ZoomSDKInitializeListener;

public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
