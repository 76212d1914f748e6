// Stand-in for the QuickBlox chat SDK (not served by any registry): a dialog between occupants; sending stores the message and hands it to the other occupants.
package com.quickblox.chat.model;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.listeners.QBChatDialogTypingListener;
import com.quickblox.core.LocalServer;
import com.quickblox.core.Performer;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps a dialog's id, type, occupants and update times in memory, and hands messages and typing
 * notifications to listeners in this same process through LocalServer, whereas the QuickBlox SDK
 * sends them over its XMPP chat connection.
 */
public class QBChatDialog {
	private String dialogId;
	private QBDialogType type;
	private List<Integer> occupants = new ArrayList<>();
	private Date updatedAt;
	/** Unix seconds. */
	private long lastMessageDateSent;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public QBDialogType getType() {
		return type;
	}

	public void setType(QBDialogType type) {
		this.type = type;
	}

	public List<Integer> getOccupants() {
		return occupants;
	}

	public void setOccupantsIds(List<Integer> occupants) {
		this.occupants = new ArrayList<>(occupants);
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public long getLastMessageDateSent() {
		return lastMessageDateSent;
	}

	/** Stores the message (if saved to history) and delivers it to the other occupants' listeners. */
	public void sendMessage(final QBChatMessage message, QBEntityCallback<Void> callback) {
		// History is kept in LocalServer's in-memory map, not on a server. An occupant whose
		// incoming-message manager is not registered in LocalServer gets nothing, and the message
		// is not kept for later delivery to them.
		new Performer<Void>(() -> {
			QBUser me = QBChatService.getInstance().getUser();
			if (me == null) {
				throw new QBResponseException(401, "Not logged in to chat");
			}
			message.senderId = me.getId();
			message.dialogId = dialogId;
			message.dateSent = System.currentTimeMillis() / 1000;
			lastMessageDateSent = message.dateSent;
			updatedAt = new Date();
			if (message.saveToHistory) {
				List<QBChatMessage> stored = LocalServer.messages.get(dialogId);
				if (stored == null) {
					stored = new ArrayList<>();
					LocalServer.messages.put(dialogId, stored);
				}
				stored.add(message);
			}
			for (Integer id : occupants) {
				QBIncomingMessagesManager manager = LocalServer.managers.get(id);
				if (!id.equals(me.getId()) && manager != null) {
					manager.deliver(dialogId, message, me.getId());
				}
			}
			return null;
		}).performAsync(callback);
	}

	public void addIsTypingListener(QBChatDialogTypingListener listener) {
		List<QBChatDialogTypingListener> listeners = LocalServer.typingListeners.get(dialogId);
		if (listeners == null) {
			listeners = new ArrayList<>();
			LocalServer.typingListeners.put(dialogId, listeners);
		}
		listeners.add(listener);
	}

	public void sendIsTypingNotification() throws XMPPException, SmackException.NotConnectedException {
		sendTyping(true);
	}

	public void sendStopTypingNotification() throws XMPPException, SmackException.NotConnectedException {
		sendTyping(false);
	}

	/** Tells every typing listener of this dialog, on the main thread. */
	private void sendTyping(final boolean typing) throws SmackException.NotConnectedException {
		QBUser me = QBChatService.getInstance().getUser();
		if (me == null) {
			throw new SmackException.NotConnectedException();
		}
		final Integer userId = me.getId();
		new Handler(Looper.getMainLooper()).post(() -> {
			List<QBChatDialogTypingListener> listeners = LocalServer.typingListeners.get(dialogId);
			for (QBChatDialogTypingListener listener : listeners == null ? new ArrayList<QBChatDialogTypingListener>() : new ArrayList<>(listeners)) {
				if (typing) {
					listener.processUserIsTyping(dialogId, userId);
				} else {
					listener.processUserStopTyping(dialogId, userId);
				}
			}
		});
	}
}
