// Stand-in for the QuickBlox chat SDK (not served by any registry): a chat message; sending it fills in its sender, dialog and date.
package com.quickblox.chat.model;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;

import java.util.UUID;

public class QBChatMessage {
	private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
	private String body;
	boolean saveToHistory;
	Integer senderId;
	String dialogId;
	/** Unix seconds. */
	long dateSent;

	public String getId() {
		return id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSaveToHistory(boolean saveToHistory) {
		this.saveToHistory = saveToHistory;
	}

	public Integer getSenderId() {
		return senderId;
	}

	public String getDialogId() {
		return dialogId;
	}

	public long getDateSent() {
		return dateSent;
	}

	/** The message as an XMPP stanza carrying the body. */
	public Message getSmackMessage() {
		return StanzaBuilder.buildMessage().setBody(body).build();
	}
}
