// Stand-in for the QuickBlox chat SDK (not served by any registry): the callback every request reports to, on the main thread.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {
	void onSuccess(T result, Bundle params);

	void onError(QBResponseException e);
}
