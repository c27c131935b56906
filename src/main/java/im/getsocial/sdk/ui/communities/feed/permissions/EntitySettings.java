// Permissions from a topic's or group's settings.
package im.getsocial.sdk.ui.communities.feed.permissions;

import im.getsocial.sdk.communities.CommunitiesAction;

import java.util.Set;

public final class EntitySettings extends EntityPermissions {
	public EntitySettings(Set<CommunitiesAction> settings) {
		super(settings);
	}
}
