// The notification center's view, handed in by the host app.
package im.getsocial.sdk.ui.pushnotifications.center;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.ui.internal.mvp.Mvp;

import java.util.List;

/**
 * The presenter receives this view through setView, and the host implements it.
 */
public interface NotificationCenterView extends Mvp.View {
	void showNotifications(List<Notification> notifications);
	/**
	 * Takes the next page, to be added after the notifications already shown.
	 */
	void appendNotifications(List<Notification> notifications);
	void notificationsRead(List<Notification> notifications);
	void notificationsRemoved();
	void updateNotification(Notification notification);
	void removeNotification(String id);
	void showError(GetSocialError error);
	/**
	 * Gives the screen that holds the view, which the view can dismiss.
	 */
	Container getContainer();

	interface Container {
		void dismiss();
	}
}
