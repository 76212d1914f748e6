// Stand-in for the QuickBlox chat SDK (not served by any registry): dialog and message requests over what LocalServer keeps.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.LocalServer;
import com.quickblox.core.Performer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class QBRestChatService {
	/** Adds the logged-in user to the occupants; a private dialog with the same occupants is returned as it is. */
	public static Performer<QBChatDialog> createChatDialog(final QBChatDialog dialog) {
		return new Performer<>(() -> {
			List<Integer> occupants = new ArrayList<>(dialog.getOccupants());
			Integer me = me().getId();
			if (!occupants.contains(me)) {
				occupants.add(me);
			}
			if (dialog.getType() == QBDialogType.PRIVATE) {
				if (occupants.size() != 2) {
					throw new QBResponseException(422, "A private dialog has two occupants");
				}
				for (QBChatDialog stored : LocalServer.dialogs) {
					if (stored.getType() == QBDialogType.PRIVATE && new HashSet<>(stored.getOccupants()).equals(new HashSet<>(occupants))) {
						return stored;
					}
				}
			}
			dialog.setOccupantsIds(occupants);
			dialog.setDialogId(String.format("%024x", LocalServer.dialogs.size() + 1));
			dialog.setUpdatedAt(new Date());
			LocalServer.dialogs.add(dialog);
			return dialog;
		});
	}

	/** The logged-in user's dialogs of this type that pass the builder (fields updated_at in seconds, occupants_ids). */
	public static Performer<ArrayList<QBChatDialog>> getChatDialogs(final QBDialogType type, final QBRequestGetBuilder builder) {
		return new Performer<>(() -> {
			Integer me = me().getId();
			List<QBChatDialog> mine = new ArrayList<>();
			for (QBChatDialog dialog : LocalServer.dialogs) {
				if ((type == null || dialog.getType() == type) && dialog.getOccupants().contains(me)) {
					mine.add(dialog);
				}
			}
			return builder.apply(mine, (dialog, field) -> field.equals("updated_at") ? (Object) (dialog.getUpdatedAt().getTime() / 1000)
					: field.equals("occupants_ids") ? dialog.getOccupants() : null);
		});
	}

	public static Performer<QBChatDialog> getChatDialogById(final String dialogId) {
		return new Performer<>(() -> {
			for (QBChatDialog dialog : LocalServer.dialogs) {
				if (dialog.getDialogId().equals(dialogId) && dialog.getOccupants().contains(me().getId())) {
					return dialog;
				}
			}
			throw new QBResponseException(404, "Entity you are looking for was not found.");
		});
	}

	/** The dialog's stored messages that pass the builder (field date_sent in seconds). */
	public static Performer<ArrayList<QBChatMessage>> getDialogMessages(final QBChatDialog dialog, final QBMessageGetBuilder builder) {
		return new Performer<>(() -> {
			me();
			List<QBChatMessage> stored = LocalServer.messages.get(dialog.getDialogId());
			return builder.apply(stored == null ? Collections.<QBChatMessage>emptyList() : stored,
					(message, field) -> field.equals("date_sent") ? (Object) message.getDateSent() : null);
		});
	}

	private static QBUser me() throws QBResponseException {
		QBUser user = QBChatService.getInstance().getUser();
		if (user == null) {
			throw new QBResponseException(401, "Unauthorized");
		}
		return user;
	}
}
