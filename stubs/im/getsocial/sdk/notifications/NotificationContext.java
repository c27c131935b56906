// Stand-in for the SDK's context of a notification click: the button clicked, null for the item itself.
package im.getsocial.sdk.notifications;

public record NotificationContext(String buttonId) {
}
