// Stand-in for the QuickBlox chat SDK (not served by any registry): the chat connection of this process's user; connection settings have nothing to act on in memory.
package com.quickblox.chat;

import com.quickblox.core.LocalServer;
import com.quickblox.core.Performer;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

public class QBChatService {
	private static final QBChatService INSTANCE = new QBChatService();

	private QBUser user;

	public static QBChatService getInstance() {
		return INSTANCE;
	}

	public static void setDebugEnabled(boolean enabled) {
	}

	public static void setConfigurationBuilder(ConfigurationBuilder builder) {
	}

	public static void setDefaultPacketReplyTimeout(int millis) {
	}

	public void setUseStreamManagement(boolean use) {
	}

	/** Logs in with the user's id or login and password; 401 if they don't match a user. */
	public void login(final QBUser qbUser, QBEntityCallback<Void> callback) {
		new Performer<Void>(() -> {
			user = LocalServer.signIn(qbUser);
			return null;
		}).performAsync(callback);
	}

	public boolean isLoggedIn() {
		return user != null;
	}

	public QBUser getUser() {
		return user;
	}

	public void logout() throws SmackException.NotConnectedException {
		user = null;
	}

	/** The logged-in user's incoming messages; null when nobody is logged in. */
	public QBIncomingMessagesManager getIncomingMessagesManager() {
		if (user == null) {
			return null;
		}
		QBIncomingMessagesManager manager = LocalServer.managers.get(user.getId());
		if (manager == null) {
			manager = new QBIncomingMessagesManager();
			LocalServer.managers.put(user.getId(), manager);
		}
		return manager;
	}

	public static class ConfigurationBuilder {
		public void setSocketTimeout(int seconds) {
		}

		public void setUseTls(boolean use) {
		}

		public void setKeepAlive(boolean keepAlive) {
		}

		public void setAutojoinEnabled(boolean enabled) {
		}

		public void setAutoMarkDelivered(boolean enabled) {
		}

		public void setReconnectionAllowed(boolean allowed) {
		}

		public void setAllowListenNetwork(boolean allow) {
		}

		public void setPort(int port) {
		}
	}
}
