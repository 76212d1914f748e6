// Stand-in for the QuickBlox chat SDK (not served by any registry): an error on a chat message.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
	public QBChatException(String message) {
		super(message);
	}
}
