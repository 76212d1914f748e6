// Stand-in for the QuickBlox chat SDK (not served by any registry): the account settings MessagingService makes; the in-process server needs no account, so they are only kept.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.LogLevel;

public class QBSettings {
	private static final QBSettings INSTANCE = new QBSettings();

	public String applicationId, authKey, authSecret, accountKey;
	public LogLevel logLevel;

	public static QBSettings getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String applicationId, String authKey, String authSecret) {
		this.applicationId = applicationId;
		this.authKey = authKey;
		this.authSecret = authSecret;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}
}
