// Stand-in for the QuickBlox chat SDK (not served by any registry): a failed request, with the HTTP status the server gave.
package com.quickblox.core.exception;

import java.util.Collections;
import java.util.List;

public class QBResponseException extends Exception {
	private final int httpStatusCode;

	public QBResponseException(String message) {
		this(0, message);
	}

	public QBResponseException(int httpStatusCode, String message) {
		super(message);
		this.httpStatusCode = httpStatusCode;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public List<String> getErrors() {
		return Collections.singletonList(getMessage());
	}
}
