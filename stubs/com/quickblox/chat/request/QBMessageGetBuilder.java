// Stand-in for the QuickBlox chat SDK (not served by any registry): a message list request; read marks are not kept here.
package com.quickblox.chat.request;

import com.quickblox.core.request.QBRequestGetBuilder;

public class QBMessageGetBuilder extends QBRequestGetBuilder {
	public void gte(String field, Object value) {
		addRule(field, "gte", value);
	}

	public void markAsRead(boolean markAsRead) {
	}
}
