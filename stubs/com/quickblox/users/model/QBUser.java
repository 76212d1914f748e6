// Stand-in for the QuickBlox chat SDK (not served by any registry): a chat user.
package com.quickblox.users.model;

/**
 * Keeps only id, login, password, full name and custom data, fewer fields than the SDK's user.
 */
public class QBUser {
	private Integer id;
	private String login, password, fullName, customData;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}
}
