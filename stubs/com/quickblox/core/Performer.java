// Stand-in for the QuickBlox chat SDK (not served by any registry): a request; performAsync runs it on the main thread and reports to the callback.
package com.quickblox.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.exception.QBResponseException;

public class Performer<T> {
	public interface Task<T> {
		T run() throws QBResponseException;
	}

	private final Task<T> task;

	public Performer(Task<T> task) {
		this.task = task;
	}

	public void performAsync(final QBEntityCallback<T> callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			T result;
			try {
				result = task.run();
			} catch (QBResponseException e) {
				callback.onError(e);
				return;
			}
			callback.onSuccess(result, new Bundle());
		});
	}
}
