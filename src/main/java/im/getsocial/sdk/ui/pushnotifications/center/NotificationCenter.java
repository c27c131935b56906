// The notification center screen: the host gives its presenter the view.
package im.getsocial.sdk.ui.pushnotifications.center;

import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.ui.internal.mvp.Mvp;

import java.util.List;

/**
 * Holds the notification center's presenter type and has no instances.
 */
public final class NotificationCenter {
	private NotificationCenter() {
	}

	/**
	 * Keeps the view that the host hands in; subclasses load, page, mark, remove and handle
	 * clicks.
	 */
	public abstract static class Presenter {
		private Mvp.View view;

		/**
		 * Final, so the view is only ever set through this method; the host sets it before
		 * loadNotifications, as the example's center does.
		 */
		public final void setView(Mvp.View view) {
			this.view = view;
		}

		/**
		 * Returns the view as a plain Mvp.View, or null before setView.
		 */
		public Mvp.View getView() {
			return view;
		}

		public abstract void loadNotifications();
		public abstract void refresh();
		public abstract void loadMore();
		public abstract void markAsRead(Notification notification);
		public abstract void markAsUnread(Notification notification);
		public abstract void markAllAsRead(List<Notification> notifications);
		public abstract void remove(Notification notification);
		public abstract void removeAll(List<Notification> notifications);
		public abstract void onNotificationClicked(Notification notification);
		/**
		 * Called with the pressed button and the notification it belongs to.
		 */
		public abstract void onButtonClicked(NotificationButton button, Notification notification);
	}
}
