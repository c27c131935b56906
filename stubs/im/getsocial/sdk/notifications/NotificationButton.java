// Stand-in for the SDK's notification button: a title and the id of what it does.
package im.getsocial.sdk.notifications;

public record NotificationButton(String title, String getId) {
}
