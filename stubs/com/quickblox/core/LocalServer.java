// Stand-in for the QuickBlox chat SDK (not served by any registry): the server side, kept in memory in this process (touched on the main thread only).
package com.quickblox.core;

import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.listeners.QBChatDialogTypingListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class LocalServer {
	public static final List<QBUser> users = new ArrayList<>();
	public static final List<QBChatDialog> dialogs = new ArrayList<>();
	/** Stored messages by dialog id. */
	public static final Map<String, List<QBChatMessage>> messages = new HashMap<>();
	/** Each user's incoming messages, by user id. */
	public static final Map<Integer, QBIncomingMessagesManager> managers = new HashMap<>();
	/** Typing listeners by dialog id. */
	public static final Map<String, List<QBChatDialogTypingListener>> typingListeners = new HashMap<>();

	private LocalServer() {}

	/** The user with this id, or else with this login; null if none. */
	public static QBUser findUser(Integer id, String login) {
		for (QBUser user : users) {
			if (id != null ? id.equals(user.getId()) : user.getLogin().equals(login)) {
				return user;
			}
		}
		return null;
	}

	/** The stored user with these credentials (id or login, password); 401 if none. */
	public static QBUser signIn(QBUser user) throws QBResponseException {
		QBUser stored = findUser(user.getId(), user.getLogin());
		if (stored == null || !Objects.equals(stored.getPassword(), user.getPassword())) {
			throw new QBResponseException(401, "Unauthorized");
		}
		return stored;
	}
}
