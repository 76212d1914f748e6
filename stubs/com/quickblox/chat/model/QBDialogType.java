// Stand-in for the QuickBlox chat SDK (not served by any registry): the dialog type MessagingService uses.
package com.quickblox.chat.model;

public enum QBDialogType {
	PRIVATE
}
