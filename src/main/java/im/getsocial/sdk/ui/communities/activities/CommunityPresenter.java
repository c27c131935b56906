/*
 * Presenter for an entity's activity feed that builds paged activity queries from the list view,
 * loads announcements and activities together, grants UI permissions by target entity type, and
 * posts new activities. The inherited target decides both where posts go and which permission
 * rules apply. The inherited cursor is overwritten on each successful activities load so that
 * later paging continues from it. The list view given to the constructor supplies the query behind
 * every request.
 */
package im.getsocial.sdk.ui.communities.activities;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.jjbQypPegg;
import im.getsocial.sdk.ui.communities.feed.permissions.EntityPermissions;
import im.getsocial.sdk.ui.communities.feed.permissions.EntitySettings;
import im.getsocial.sdk.ui.internal.util.CallbackJoiner;

import java.util.Collections;

public class CommunityPresenter extends ActivitiesContract.ContractPresenter {

	private final ActivityListView listView;

	public CommunityPresenter(PostActivityTarget target, ActivityListView view) {
		super(target, view);
		listView = view;
	}

	/**
	 * Returns false for every error, whatever its kind.
	 */
	@Override
	protected final boolean handleError(GetSocialError e) {
		return false;
	}

	@Override
	protected final PagingQuery<ActivitiesQuery> createQuery() {
		// Each request asks for at most 25 entries, built from the list view's current query.
		return new PagingQuery<>(listView.getQuery()).withLimit(25);
	}

	@Override
	public void load() {
		// Announcements and activities are requested together, and their results pass through a
		// joiner sized 2. An announcements failure calls skip and raises a dialog, while both
		// activity outcomes report under slot 1.
		final CallbackJoiner joiner = new CallbackJoiner(2);
		// slot 0: announcements, slot 1: activities
		Communities.getAnnouncements(
			jjbQypPegg.attribution(jjbQypPegg.getsocial(listView.getQuery())),
			announcements -> joiner.onResult(0, () -> view().showActivities(announcements)),
			e -> {
				joiner.skip();
				navigator().showErrorDialog(e);
			}
		);
		Communities.getActivities(
			createQuery(),
			result -> joiner.onResult(1, () -> {
				cursor = result.nextCursor();
				// Activities are appended, whereas announcements go through showActivities.
				view().appendActivities(result.getEntries());
				navigator().onLoadingFinished();
			}),
			e -> joiner.onResult(1, () -> {
				navigator().onLoadingFinished();
				navigator().showError(e);
			})
		);
	}

	@Override
	public final void openEntity() {
		// isMember is true in every branch except GROUP, where it is true only for a non-null
		// membership. A USER target gets ALLOW_ALL only when its id matches the signed-in user;
		// for example, a null current user yields ALLOW_INTERACT.
		CommunitiesEntityType type = target.type();
		if (type == CommunitiesEntityType.USER) {
			final String userId = target.id();
			CurrentUser currentUser = GetSocial.getCurrentUser();
			if (currentUser == null || !currentUser.getId().equals(userId)) {
				navigator().applyPermissions(EntityPermissions.ALLOW_INTERACT, type, true);
			} else {
				navigator().applyPermissions(EntityPermissions.ALLOW_ALL, type, true);
			}
		} else if (type == CommunitiesEntityType.APP) {
			navigator().applyPermissions(
				EntityPermissions.ALLOW_ALL, type,
				true
			);
		} else if (type == CommunitiesEntityType.TOPIC) {
			Communities.getTopic(
				target.id(),
				topic -> navigator().applyPermissions(new EntitySettings(topic.getSettings()), type, true),
				e -> navigator().showErrorDialog(e)
			);
		} else if (type == CommunitiesEntityType.GROUP) {
			Communities.getGroup(
				target.id(),
				group -> navigator().applyPermissions(
					new EntitySettings(group.getSettings()), type,
					group.getMembership() != null
				),
				e -> navigator().showErrorDialog(e)
			);
		} else {
			navigator().applyPermissions(
				EntityPermissions.ALLOW_INTERACT, type,
				true
			);
		}
	}

	@Override
	public final void postActivity(final ActivityContent content) {
		Communities.postActivity(
			content,
			target.type() == CommunitiesEntityType.APP ? PostActivityTarget.timeline() : target,
			activity -> {
				view().showActivities(Collections.singletonList(activity));
				navigator().onActivityPosted();
			},
			e -> navigator().showPostError(e)
		);
	}
}
