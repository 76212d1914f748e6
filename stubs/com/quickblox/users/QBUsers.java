// Stand-in for the QuickBlox chat SDK (not served by any registry): sign-up, sign-in and user look-ups over the users kept by LocalServer.
package com.quickblox.users;

import com.quickblox.core.LocalServer;
import com.quickblox.core.Performer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

public class QBUsers {
	/** Stores a copy under the next id; 422 if the login is missing or taken. */
	public static Performer<QBUser> signUp(final QBUser user) {
		return new Performer<>(() -> {
			if (user.getLogin() == null || user.getLogin().isEmpty() || LocalServer.findUser(null, user.getLogin()) != null) {
				throw new QBResponseException(422, "login has already been taken or is blank");
			}
			QBUser stored = new QBUser();
			stored.setId(LocalServer.users.size() + 1);
			stored.setLogin(user.getLogin());
			stored.setPassword(user.getPassword());
			stored.setFullName(user.getFullName());
			stored.setCustomData(user.getCustomData());
			LocalServer.users.add(stored);
			return stored;
		});
	}

	/** 401 for an unknown login or a wrong password. */
	public static Performer<QBUser> signIn(final QBUser user) {
		return new Performer<>(() -> LocalServer.signIn(user));
	}

	public static Performer<QBUser> getUserByLogin(final String login) {
		return new Performer<>(() -> {
			QBUser stored = LocalServer.findUser(null, login);
			if (stored == null) {
				throw new QBResponseException(404, "Entity you are looking for was not found.");
			}
			return stored;
		});
	}

	/** The known users among the ids, one page of them. */
	public static Performer<ArrayList<QBUser>> getUsersByIDs(final Collection<Integer> ids, final QBPagedRequestBuilder builder) {
		return new Performer<>(() -> {
			ArrayList<QBUser> found = new ArrayList<>();
			for (QBUser user : LocalServer.users) {
				if (ids.contains(user.getId())) {
					found.add(user);
				}
			}
			int from = Math.min((builder.getPage() - 1) * builder.getPerPage(), found.size());
			return new ArrayList<>(found.subList(from, Math.min(from + builder.getPerPage(), found.size())));
		});
	}
}
