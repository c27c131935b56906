// Stand-in for the SDK's context of a notification click: the button, null for the item.
package im.getsocial.sdk.notifications;

public record NotificationContext(String buttonId) {
}
