/*
 * Loads one page of activities for the target instead of the inherited two-request load. On
 * success it stores the next-page cursor and shows the entries; on failure it ends loading before
 * showing the error.
 */
package im.getsocial.sdk.ui.communities.activities;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.communities.PostActivityTarget;

public class ActivitiesPresenter extends CommunityPresenter {

	public ActivitiesPresenter(PostActivityTarget target, ActivityListView view) {
		super(target, view);
	}

	@Override
	public final void load() {
		Communities.getActivities(
			createQuery(),
			result -> {
				cursor = result.nextCursor();
				view().showActivities(result.getEntries());
				navigator().onLoadingFinished();
			},
			e -> {
				navigator().onLoadingFinished();
				navigator().showError(e);
			}
		);
	}
}
