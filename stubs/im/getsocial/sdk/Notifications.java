// Stand-in for the SDK's Notifications API and server: notifications in memory.
package im.getsocial.sdk;

import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationsQuery;

import java.util.ArrayList;
import java.util.List;

public final class Notifications {
	private static final List<Notification> STORE = new ArrayList<>();

	public static void add(Notification notification) {
		STORE.add(notification);
	}

	/**
	 * Answers at once from memory and fails only without a signed-in user, unlike the SDK, which
	 * queries the service and calls back later.
	 */
	public static void get(PagingQuery<NotificationsQuery> query, Callback<PagingResult<Notification>> success, FailureCallback failure) {
		if (GetSocial.getCurrentUser() == null) {
			failure.onFailure(new GetSocialError("Notifications need a signed-in user"));
			return;
		}
		success.onSuccess(PagingResult.page(STORE.stream().filter(query.getQuery()::matches).toList(), query));
	}

	public static void setStatus(String status, List<String> ids, CompletionCallback success, FailureCallback failure) {
		List<Integer> indexes = new ArrayList<>();
		for (String id : ids) {
			int index = indexOf(id);
			if (index < 0) {
				failure.onFailure(new GetSocialError("Unknown notification " + id));
				return;
			}
			indexes.add(index);
		}
		for (int i : indexes) {
			Notification n = STORE.get(i);
			STORE.set(i, new Notification(n.getId(), n.getActionButtons(), status, n.getType(), n.getCreatedAt(), n.getTitle(),
					n.getText(), n.getAction(), n.getAttachment(), n.getSender(), n.getCustomization()));
		}
		success.onSuccess();
	}

	private static int indexOf(String id) {
		for (int i = 0; i < STORE.size(); i++) {
			if (STORE.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}
}
