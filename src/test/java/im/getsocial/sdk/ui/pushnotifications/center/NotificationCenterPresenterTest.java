/*
 * Checks NotificationCenterPresenter against the in-memory Notifications. Each test builds a
 * center through center(), keeps its first page in page, and then asserts on the last call
 * recorded on the view, formatted with the id of an item of that page. Actions go to the handled
 * list, and analytics events go to a tracker registered for injection.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.Notifications;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.example.Example;
import im.getsocial.sdk.example.Example.Recorder;
import im.getsocial.sdk.internal.analytics.tracking.Analytics;
import im.getsocial.sdk.internal.di.injection.ComponentRegistry;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.ui.pushnotifications.NotificationCenterViewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NotificationCenterPresenterTest {
	/**
	 * Static like the Notifications store, so each center() call can consume the ids seeded before
	 * it; on the first call it is empty and setStatus just succeeds.
	 */
	private static final List<String> SEEDED = new ArrayList<>();
	private final Recorder view = new Recorder("center", false);
	private final Analytics analytics = new Analytics();
	private final List<String> handled = new ArrayList<>();
	private List<Notification> page;

	private static Notification notification(String id, String status) {
		return new Notification(id, List.of(), status, "comment", 0, null, null, new Action("none"), null, null, null);
	}

	// A center on the example's notifications alone, earlier ones consumed.
	private NotificationCenterPresenter center() {
		Notifications.setStatus("consumed", SEEDED, () -> { }, error -> { });
		SEEDED.addAll(Example.seedNotifications());
		GetSocial.setCurrentUser(new CurrentUser("alice"));
		GetSocial.setActionHandler(action -> handled.add(action.getType()));
		// ComponentRegistry keys components by their exact class, so @Injected fields of this
		// Analytics type get this instance, whose events the tests read.
		ComponentRegistry.register(analytics);
		NotificationCenterPresenter center = Example.center(view, null);
		page = shown();
		return center;
	}

	private List<Notification> shown() {
		return (List<Notification>) view.argument("showNotifications", 0);
	}

	private void assertLast(String call, int item) {
		assertEquals(String.format(call, page.get(item).getId()), view.calls.get(view.calls.size() - 1));
	}

	@Test
	void loadPagesTenAtATimeAndFailuresReachTheView() {
		NotificationCenterPresenter center = center();
		assertEquals(10, page.size());
		center.loadMore();
		// With a limit of 10, PagingResult.page returns cursor "10" after the first page, and the
		// next page holds the 2 left, so 12 notifications match.
		assertEquals(2, ((List<?>) view.argument("appendNotifications", 0)).size());
		GetSocial.setCurrentUser(null);
		center.loadMore();
		// Signed out, Notifications.get fails and the view gets an empty append; the pattern has
		// no %s, so String.format ignores the id.
		assertLast("appendNotifications[[]]", 0);
		center.refresh();
		assertTrue(view.calls.get(view.calls.size() - 1).startsWith("showError"));
	}

	@Test
	void markingChangesTheServerStatusThenTheView() {
		NotificationCenterPresenter center = center();
		center.markAsRead(page.get(3));
		assertLast("updateNotification[%s(read)]", 3);
		center.markAsUnread(page.get(3));
		center.markAllAsRead(page.subList(4, 6));
		center.refresh();
		// setStatus replaces each notification at its own index, so after the refresh items 3 to 5
		// keep their positions.
		assertEquals(List.of("unread", "read", "read"), shown().subList(3, 6).stream().map(Notification::getStatus).toList());
		center.markAsRead(notification("unknown", "unread"));
		assertTrue(view.calls.get(view.calls.size() - 1).startsWith("showError"));
		assertTrue(analytics.getEvents().contains("ui_notifications_click {source=mark_all_as_read_button}"));
	}

	@Test
	void removedNotificationsLeaveTheServerAndTheView() {
		NotificationCenterPresenter center = center();
		center.remove(page.get(7));
		assertLast("removeNotification[%s]", 7);
		center.removeAll(page.subList(8, 10));
		center.refresh();
		// Of the 12 matching notifications three are removed, which leaves 9, fewer than a page of
		// 10.
		assertEquals(9, shown().size());
	}

	@Test
	void clicksMarkReadHandleActionsApplyButtonsOrGoToTheListener() {
		NotificationCenterPresenter center = center();
		center.onNotificationClicked(page.get(4));
		center.onNotificationClicked(page.get(0));
		assertEquals(List.of("open_activity"), handled);
		center.onNotificationClicked(notification("unknown", "read"));
		assertEquals("updateNotification[unknown(read)]", view.calls.get(view.calls.size() - 1));
		center.onButtonClicked(new NotificationButton("Accept", "consume"), page.get(0));
		assertLast("updateNotification[%s(consumed)]", 0);
		center.onButtonClicked(new NotificationButton("Decline", "ignore"), page.get(1));
		assertLast("removeNotification[%s]", 1);
		center.onButtonClicked(new NotificationButton("Later", "later"), page.get(2));
		assertLast("updateNotification[%s(read)]", 2);
		// The sixth event tracked, at index 5, is the click on the 'later' button.
		assertTrue(analytics.getEvents().get(5).startsWith("ui_notifications_click {action_type=comment, button_id=later"));
		Recorder listener = new Recorder("listener", false);
		int calls = view.calls.size();
		Example.center(view, listener.make(NotificationCenterViewBuilder.NotificationClickListener.class)).onButtonClicked(new NotificationButton("Accept", "consume"), page.get(3));
		assertEquals("onNotificationClicked[" + page.get(3) + ", NotificationContext[buttonId=consume]]", listener.calls.get(0));
		// The sublist skips the first view call recorded after the count was taken; the listener
		// gets the click, and the view is then dismissed.
		assertEquals(List.of("getContainer", "dismiss"), view.calls.subList(calls + 1, view.calls.size()));
	}
}
