// Stand-in for the QuickBlox chat SDK (not served by any registry): one user's incoming messages, handed to the dialog message listeners.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.ArrayList;
import java.util.List;

public class QBIncomingMessagesManager {
	private final List<QBChatDialogMessageListener> listeners = new ArrayList<>();

	public void addDialogMessageListener(QBChatDialogMessageListener listener) {
		listeners.add(listener);
	}

	public void deliver(String dialogId, QBChatMessage message, Integer senderId) {
		for (QBChatDialogMessageListener listener : new ArrayList<>(listeners)) {
			listener.processMessage(dialogId, message, senderId);
		}
	}
}
