/*
 * Presents a paged notification list and turns list actions into server status changes and
 * analytics events. Pages come from the stored query ten at a time, and each response records the
 * cursor that the next loadMore call continues from. Status updates go through setStatus, and only
 * its success callback touches the view: a changed item is replaced with a copy carrying the new
 * status, or removed. Request failures go to the view's showError. When a click listener is
 * supplied, clicks are handed to it and the screen is dismissed.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.Notifications;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.internal.analytics.tracking.Analytics;
import im.getsocial.sdk.internal.di.injection.ComponentRegistry;
import im.getsocial.sdk.internal.di.injection.Injected;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.ui.internal.mvp.Mvp;
import im.getsocial.sdk.ui.pushnotifications.NotificationCenterViewBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationCenterPresenter extends NotificationCenter.Presenter {

    /**
     * Filled by ComponentRegistry.inject in the constructor; trackClick depends on it, so
     * injection must happen before any action method runs.
     */
    @Injected
    private Analytics analytics;
    private final NotificationsQuery query;
    private final NotificationCenterViewBuilder.NotificationClickListener clickListener;
    // Cursor of the next page; empty when there is nothing more to load.
    private String cursor = "";

    public NotificationCenterPresenter(NotificationsQuery query, NotificationCenterViewBuilder.NotificationClickListener clickListener) {
        this.clickListener = clickListener;
        this.query = query;
        // Runs last, so the injected analytics field is set before the presenter is used.
        ComponentRegistry.inject(this);
    }

    @Override
    public final void loadNotifications() {
        // Always starts from the first page, and fetch replaces the cursor, so a refresh resets
        // paging as well.
        fetch(createQuery(), notifications -> ((NotificationCenterView) super.getView()).showNotifications(notifications));
    }

    @Override
    public final void refresh() {
        loadNotifications();
    }

    @Override
    public final void loadMore() {
        // An empty cursor means the last response had no further page; an empty list is appended
        // so the view can finish its load-more state without a request.
        if (cursor.isEmpty()) {
            ((NotificationCenterView) super.getView()).appendNotifications(Collections.emptyList());
            return;
        }

        fetch(createQuery().next(cursor), notifications -> ((NotificationCenterView) super.getView()).appendNotifications(notifications));
    }

    @Override
    public final void markAsRead(Notification notification) {
        setNotificationStatus(notification, "read", false);
        trackClick("mark_as_read_button", notification.getId(), null, null);
    }

    @Override
    public final void markAsUnread(Notification notification) {
        setNotificationStatus(notification, "unread", false);
        trackClick("mark_as_unread_button", notification.getId(), null, null);
    }

    @Override
    public final void markAllAsRead(final List<Notification> notifications) {
        // One request covers every id; the view hears about it only once the request succeeds,
        // receiving read copies in the same order as the input.
        setStatus(extractIds(notifications), "read", () -> {
            List<Notification> updatedNotifications = new ArrayList<>();
            for (int i = 0; i < notifications.size(); i++) {
                updatedNotifications.add(withStatus(notifications.get(i), "read"));
            }
            ((NotificationCenterView) super.getView()).notificationsRead(updatedNotifications);
        });
        trackClick("mark_all_as_read_button", null, null, null);
    }

    @Override
    public final void remove(Notification notification) {
        setNotificationStatus(notification, "consumed", true);
        trackClick("remove_button", notification.getId(), null, null);
    }

    @Override
    public final void removeAll(List<Notification> notifications) {
        setStatus(extractIds(notifications), "consumed", () -> ((NotificationCenterView) super.getView()).notificationsRemoved());
        trackClick("remove_all_button", null, null, null);
    }

    @Override
    public final void onNotificationClicked(Notification notification) {
        if (clickListener == null) {
            // An unread item is marked read on the server, and the view is updated after success;
            // an item that is already read is redrawn straight away without a request.
            if (notification.getStatus().equalsIgnoreCase("unread")) {
                setNotificationStatus(notification, "read", false);
            } else {
                ((NotificationCenterView) super.getView()).updateNotification(notification);
            }

            // The action runs directly only when the item has no buttons and is not a friend
            // request; otherwise it is left to the buttons.
            if (notification.getActionButtons().isEmpty() && !notification.getAction().getType().equalsIgnoreCase("add_friend")) {
                GetSocial.handle(notification.getAction());
            }
        } else {
            // With a listener present, no status is changed here and the listener gets a context
            // without a button id.
            clickListener.onNotificationClicked(notification, new NotificationContext(null));
            ((NotificationCenterView) super.getView()).getContainer().dismiss();
        }

        trackClick("list_item", notification.getId(), null, notification.getAction().getType());
    }

    @Override
    public final void onButtonClicked(NotificationButton button, Notification notification) {
        if (clickListener == null) {
            if ("consume".equalsIgnoreCase(button.getId())) {
                GetSocial.handle(notification.getAction());
                // Friend-request items stay in the list after consuming, with their status shown
                // as consumed; any other consumed item is removed.
                if ("add_friend".equalsIgnoreCase(notification.getAction().getType())) {
                    setNotificationStatus(notification, "consumed", false);
                } else {
                    setNotificationStatus(notification, "consumed", true);
                }
            } else if ("ignore".equalsIgnoreCase(button.getId())) {
                setNotificationStatus(notification, "ignored", true);
            } else {
                // Any button id other than consume or ignore just marks the item read.
                setNotificationStatus(notification, "read", false);
            }
        } else {
            clickListener.onNotificationClicked(notification, new NotificationContext(button.getId()));
            ((NotificationCenterView) super.getView()).getContainer().dismiss();
        }
        // Unlike list clicks, the last value here is the notification's own type, not its action
        // type.
        trackClick("action_button", notification.getId(), button.getId(), notification.getType());
    }

    private static List<String> extractIds(List<Notification> notifications) {
        List<String> ids = new ArrayList<>();
        for (Notification notification : notifications) {
            ids.add(notification.getId());
        }
        return ids;
    }

    /**
     * When remove is true the item leaves the view; otherwise it is redrawn with the new status,
     * for example "read" replacing "unread".
     */
    private void setNotificationStatus(final Notification notification, final String status, final boolean remove) {
        setStatus(Collections.singletonList(notification.getId()), status, () -> {
            if (remove) {
                ((NotificationCenterView) super.getView()).removeNotification(notification.getId());
                return;
            }
            ((NotificationCenterView) super.getView()).updateNotification(withStatus(notification, status));
        });
    }

    private void setStatus(List<String> ids, String status, CompletionCallback completionCallback) {
        Notifications.setStatus(status, ids, completionCallback, ((NotificationCenterView) super.getView())::showError);
    }

    // Copy of the notification with only the status changed.
    private static Notification withStatus(Notification notification, String status) {
        // Passes every other field through unchanged, so only the status differs from the given
        // notification.
        return new Notification(notification.getId(), notification.getActionButtons(), status, notification.getType(),
                notification.getCreatedAt(), notification.getTitle(), notification.getText(), notification.getAction(),
                notification.getAttachment(), notification.getSender(), notification.getCustomization());
    }

    private void fetch(PagingQuery<NotificationsQuery> query, final Callback<List<Notification>> callback) {
        Callback<PagingResult<Notification>> pagingCallback = result -> {
            // The cursor is saved before the caller's callback runs, so a loadMore triggered from
            // the view sees the new value.
            cursor = result.nextCursor();
            callback.onSuccess(result.getEntries());
        };

        Notifications.get(query, pagingCallback, ((NotificationCenterView) super.getView())::showError);
    }

    private PagingQuery<NotificationsQuery> createQuery() {
        // Wraps the stored query anew on each call with a page size of ten; loadMore then adds the
        // cursor via next.
        return new PagingQuery<>(query).withLimit(10);
    }

    private void trackClick(String source, String notificationId, String buttonId, String actionType) {
        // Null arguments are left out of the map, not stored as nulls. For example, the ignore
        // button on notification n1 sends source action_button, notification_id n1, button_id
        // ignore and the notification's type as action_type.
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("source", source);
        if (notificationId != null) {
            eventProperties.put("notification_id", notificationId);
        }
        if (buttonId != null) {
            eventProperties.put("button_id", buttonId);
        }
        if (actionType != null) {
            eventProperties.put("action_type", actionType);
        }

        analytics.trackEvent("ui_notifications_click", eventProperties);
    }

    @Override
    public final Mvp.View getView() {
        // Casts the base view, so a view of any other type fails here with a ClassCastException.
        return (NotificationCenterView) super.getView();
    }
}
