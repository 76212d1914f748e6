// Stand-in for the QuickBlox chat SDK (not served by any registry): a query parameter and its value.
package com.quickblox.core.request;

public class GenericQueryRule {
	public final String param, value;

	public GenericQueryRule(String param, String value) {
		this.param = param;
		this.value = value;
	}
}
