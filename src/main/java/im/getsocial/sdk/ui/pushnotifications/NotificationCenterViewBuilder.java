// Builds the notification center; the host may hand in a listener that takes its clicks.
package im.getsocial.sdk.ui.pushnotifications;

import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContext;

public final class NotificationCenterViewBuilder {
	private NotificationCenterViewBuilder() {
	}

	public interface NotificationClickListener {
		void onNotificationClicked(Notification notification, NotificationContext context);
	}
}
