/*
 * Routes feed UI events between the activities view and its presenter. It shows lists or empty
 * states, wraps likes, comments and posting in UI actions passed to the action handler, and
 * confirms deletes and reports through dialogs. The permissions, entity type and membership stored
 * by applyPermissions are the values later handed to the comments screen, so they are only set
 * once applyPermissions has run. The name comes from the config title and the type is the fixed
 * string "activities".
 */
package im.getsocial.sdk.ui.communities.activities;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.communities.feed.common.ActivityActionListener;
import im.getsocial.sdk.ui.communities.feed.permissions.EntityPermissions;
import im.getsocial.sdk.ui.internal.CommentsNavigator;
import im.getsocial.sdk.ui.internal.resources.ThemeProvider;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ActivitiesRouter extends ActivitiesContract.ContractRouter {
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * These three are set together by applyPermissions and read when opening comments; until then
	 * they keep their default null or false values.
	 */
	CommunitiesEntityType entityType;
	EntityPermissions permissions;
	boolean isMember;

	public ActivitiesRouter(ActivitiesContract.ContractView view, ActivitiesContract.ContractPresenter presenter) {
		super(view, presenter);
	}

	@Override
	protected final void init() {

	}

	@Override
	public final String getName() {
		return context.getConfig().title;
	}

	@Override
	public final String getType() {
		return "activities";
	}

	@Override
	protected final void start() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	@Override
	protected final void reportActivity(final GetSocialActivity activity) {
		view().showReportDialog(
			new ActivityActionListener.ReportListener() {
				@Override
				public void onReport(ReportingReason reason) {
					// The report is sent only after the user picks a reason in the dialog, with
					// progress hidden first.
					view().hideProgress();
					presenter().reportActivity(activity, reason);
				}
			}
		);
	}

	@Override
	protected final void confirmDelete(GetSocialActivity activity) {
		view().showConfirm(
			context.getConfig().hint,
			new ActivityActionListener.ConfirmListener() {
				@Override
				public void onConfirm() {
					presenter().deleteActivity(activity);
					view().showProgress();
				}
			}
		);
	}

	@Override
	protected final void showProgressFor(UiAction.Pending pending) {
		// Every pending action handed here is routed to the action handler as a post-activity
		// action, whatever it does.
		actionHandler.onUiAction(UiAction.POST_ACTIVITY, pending);
	}

	@Override
	protected final ActivityActionListener.Actions actionListener() {
		// A new callbacks object is created on each call, and each one delegates back to this
		// router.
		return new ActivityCallbacks();
	}

	@Override
	public final void refresh() {
		// Progress is hidden, the presenter is told about the refresh, and then a full load runs.
		view().hideProgress();
		presenter().onRefresh();
		presenter().load();
	}

	@Override
	public final void loadMore() {
		presenter().loadMore();
	}

	@Override
	public final void showActivities(List<GetSocialActivity> activities) {
		// The refresh indicator stops first, and the list is always passed to the view, even when
		// empty, before choosing the empty state or the list.
		view().stopRefreshing();
		view().showActivities(activities);
		if(activities.isEmpty()) {
			view().showEmpty();
		} else {
			view().showList();
			view().refresh();
		}
	}

	@Override
	public final void applyPermissions(EntityPermissions permissions, CommunitiesEntityType entityType, boolean isMember) {
		// Progress is shown only when the permissions allow posting, before the stored fields and
		// the view are updated.
		if(permissions.hasPermission(CommunitiesAction.POST)) {
			showProgress();
		}
		this.isMember = isMember;
		this.entityType = entityType;
		this.permissions = permissions;
		view().setPermissions(permissions, entityType, isMember);
	}

	@Override
	public final void hideLoading() {
		view().showPlaceholder();
	}

	@Override
	public final void showError(GetSocialError e) {
		showErrorDialog(e);
		// The empty state appears only when the presenter's view holds no activities, so existing
		// entries stay visible behind the error dialog.
		if(presenter().view().getActivities().isEmpty()) {
			view().showEmptyState(context.getConfig().entityId, context.getConfig().entityType, ThemeProvider.getInstance().getTheme().getFeed().getEmptyState().getImage());
		}
	}

	@Override
	public final void onActivityPosted() {
		view().clearInput();
		view().hideKeyboard();
		view().scrollToTop();
	}

	private final class ActivityCallbacks extends ActivityActionListener.Actions {

		@Override
		public final void onMoreActions(GetSocialActivity activity) {
			view().showActivityOptions(activity);
		}

		@Override
		public final void onRemoveActivity(GetSocialActivity activity) {
			ActivitiesRouter.this.requestDelete(activity);
		}

		@Override
		public final void onCommentsRequested(final GetSocialActivity activity) {
			// Comments open only when the view allows commenting, passing along the stored
			// permissions, entity type and membership; openComments below behaves the same way.
			if(view().canComment()) {
				actionHandler.onUiAction(UiAction.OPEN_COMMENTS, new UiAction.Pending() {
					@Override
					public void proceed() {
						CommentsNavigator.openComments(ActivitiesRouter.this, activity, presenter(), permissions, entityType, isMember);
					}
				});
			}
		}

		@Override
		public final void onReportActivity(GetSocialActivity activity) {
			ActivitiesRouter.this.requestReport(activity);
		}

		@Override
		public final void openActivity(GetSocialActivity activity) {
			ActivitiesRouter.this.openActivity(activity);
		}

		@Override
		public final void onLikeActivity(final GetSocialActivity activity) {
			actionHandler.onUiAction(UiAction.LIKE_ACTIVITY, new UiAction.Pending() {
				@Override
				public void proceed() {
					// The presenter toggles the like, then the view redraws the activity looked up
					// by id in the presenter's view, so the copy held there is shown, not the
					// passed-in object.
					presenter().toggleLike(activity);
					view().showActivity(presenter().view().findActivity(activity.getId()));
				}
			});
		}

		@Override
		public final void openComments(final GetSocialActivity activity) {
			if(view().canComment()) {
				actionHandler.onUiAction(UiAction.OPEN_COMMENTS, new UiAction.Pending() {
					@Override
					public void proceed() {
						CommentsNavigator.openComments(ActivitiesRouter.this, activity, presenter(), permissions, entityType, isMember);
					}
				});
			}
		}

		@Override
		public final void openMention(final Mention mention) {
			ActivitiesRouter.this.openMention(mention);
		}

		@Override
		public final void openLink(String url) {
			ActivitiesRouter.this.openLink(url);
		}

		@Override
		public final void openUser(User user) {
			ActivitiesRouter.this.openUser(user);
		}
	}
}
