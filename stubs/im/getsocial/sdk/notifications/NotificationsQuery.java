// Stand-in for the SDK's notifications query: the statuses asked for, all when none is given.
package im.getsocial.sdk.notifications;

import java.util.List;

public final class NotificationsQuery {
	private final List<String> statuses;

	public NotificationsQuery(String... statuses) {
		this.statuses = List.of(statuses);
	}

	public boolean matches(Notification notification) {
		return statuses.isEmpty() || statuses.contains(notification.getStatus());
	}
}
