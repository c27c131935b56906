// Stand-in for the SDK's notification.
package im.getsocial.sdk.notifications;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.User;

import java.util.List;

public record Notification(String getId, List<NotificationButton> getActionButtons, String getStatus, String getType, long getCreatedAt,
		String getTitle, String getText, Action getAction, String getAttachment, User getSender, String getCustomization) {
	@Override
	public String toString() {
		return getId + "(" + getStatus + ")";
	}
}
