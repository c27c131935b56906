// Opens an activity's comments with the feed's permissions, entity type and membership.
package im.getsocial.sdk.ui.internal;

import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.ui.communities.activities.ActivitiesContract;
import im.getsocial.sdk.ui.communities.feed.common.FeedPresenter;
import im.getsocial.sdk.ui.communities.feed.permissions.EntityPermissions;

public final class CommentsNavigator {
	private CommentsNavigator() {
	}

	/**
	 * Opens the comments of the activity.
	 */
	public static void openComments(ActivitiesContract.ContractRouter router, GetSocialActivity activity, FeedPresenter presenter,
									EntityPermissions permissions, CommunitiesEntityType entityType, boolean isMember) {
		// The permissions, entity type and membership go straight to the view of the router;
		// nothing else is passed on.
		router.view().openComments(activity, permissions, entityType, isMember);
	}
}
