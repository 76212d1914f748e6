// Stand-in for the QuickBlox chat SDK (not served by any registry): the log level MessagingService sets.
package com.quickblox.core;

public enum LogLevel {
	DEBUG
}
