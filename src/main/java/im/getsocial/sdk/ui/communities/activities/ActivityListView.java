// The feed's list: the host gives the query; the list keeps the activities and hands them to the router.
package im.getsocial.sdk.ui.communities.activities;

import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.GetSocialActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityListView {
	private final List<GetSocialActivity> activities = new ArrayList<>();
	ActivitiesContract.ContractRouter router;

	public abstract ActivitiesQuery getQuery();

	public final List<GetSocialActivity> getActivities() {
		return activities;
	}

	public final GetSocialActivity findActivity(String id) {
		return activities.stream().filter(activity -> activity.getId().equals(id)).findFirst().orElse(null);
	}

	// Puts the given activities on top of those shown.
	public final void showActivities(List<GetSocialActivity> list) {
		activities.addAll(0, list);
		router.showActivities(getActivities());
	}

	public final void appendActivities(List<GetSocialActivity> list) {
		activities.addAll(list);
		router.showActivities(getActivities());
	}

	final void updateActivity(GetSocialActivity activity) {
		activities.replaceAll(it -> it.getId().equals(activity.getId()) ? activity : it);
	}

	final void removeActivity(String id) {
		activities.removeIf(it -> it.getId().equals(id));
		router.showActivities(getActivities());
	}

	final void clear() {
		activities.clear();
	}
}
