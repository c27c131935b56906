// The actions the feed's UI allows on an entity.
package im.getsocial.sdk.ui.communities.feed.permissions;

import im.getsocial.sdk.communities.CommunitiesAction;

import java.util.EnumSet;
import java.util.Set;

public class EntityPermissions {
	/**
	 * Shared constant that allows every CommunitiesAction.
	 */
	public static final EntityPermissions ALLOW_ALL = new EntityPermissions(EnumSet.allOf(CommunitiesAction.class));
	// Every interaction but posting.
	public static final EntityPermissions ALLOW_INTERACT = new EntityPermissions(EnumSet.complementOf(EnumSet.of(CommunitiesAction.POST)));

	private final Set<CommunitiesAction> allowed;

	protected EntityPermissions(Set<CommunitiesAction> allowed) {
		// Set.copyOf keeps an immutable copy, so later changes to the caller's set have no effect,
		// and a null set or element throws.
		this.allowed = Set.copyOf(allowed);
	}

	/**
	 * True only for actions in the copied set.
	 */
	public final boolean hasPermission(CommunitiesAction action) {
		return allowed.contains(action);
	}

	@Override
	public String toString() {
		return "allows " + EnumSet.copyOf(allowed);
	}
}
