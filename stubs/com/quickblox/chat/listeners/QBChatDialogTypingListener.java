// Stand-in for the QuickBlox chat SDK (not served by any registry): the listener MessageDialogActivity adds for typing notifications.
package com.quickblox.chat.listeners;

public interface QBChatDialogTypingListener {
	void processUserIsTyping(String dialogId, Integer userId);

	void processUserStopTyping(String dialogId, Integer userId);
}
