// The feed screen: presenter, router, and the view and context that the host app hands in.
package im.getsocial.sdk.ui.communities.activities;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.communities.feed.common.ActivityActionListener;
import im.getsocial.sdk.ui.communities.feed.common.FeedPresenter;
import im.getsocial.sdk.ui.communities.feed.permissions.EntityPermissions;

import java.util.Collections;
import java.util.List;

/**
 * Holds the types of the feed screen and has no instances.
 */
public final class ActivitiesContract {
	private ActivitiesContract() {
	}

	/**
	 * Filled by the host; fields left unset stay null.
	 */
	public static final class Config {
		public String title;
		public String hint;
		public String entityId;
		public CommunitiesEntityType entityType;
	}

	public interface Context {
		Config getConfig();
	}

	/**
	 * What the router drives on screen; the host supplies the implementation.
	 */
	public interface ContractView {
		void setActionListener(ActivityActionListener.Actions actions);
		void showActivities(List<GetSocialActivity> activities);
		void showActivity(GetSocialActivity activity);
		void showList();
		void showEmpty();
		void showEmptyState(String entityId, CommunitiesEntityType entityType, String image);
		void showPlaceholder();
		void refresh();
		void stopRefreshing();
		void showProgress();
		void hideProgress();
		void showErrorDialog(GetSocialError error);
		void showReportDialog(ActivityActionListener.ReportListener listener);
		void showConfirm(String message, ActivityActionListener.ConfirmListener listener);
		void showActivityOptions(GetSocialActivity activity);
		void setPermissions(EntityPermissions permissions, CommunitiesEntityType entityType, boolean isMember);
		/**
		 * The one query the contract puts to the view; its answer is left to the host.
		 */
		boolean canComment();
		void openComments(GetSocialActivity activity, EntityPermissions permissions, CommunitiesEntityType entityType, boolean isMember);

		// Opens an activity, mention, link or user.
		void open(Object item);
		void clearInput();
		void hideKeyboard();
		void scrollToTop();
	}

	/**
	 * Keeps the feed's target, the paging cursor and its list; the router's constructor sets
	 * navigator, so navigator stays null until a router is built over this presenter.
	 */
	public abstract static class ContractPresenter implements FeedPresenter {
		protected final PostActivityTarget target;
		// Cursor of the next page; empty after the last one.
		protected String cursor;
		private final ActivityListView view;
		private ContractRouter navigator;

		protected ContractPresenter(PostActivityTarget target, ActivityListView view) {
			this.target = target;
			this.view = view;
		}

		public final ActivityListView view() {
			return view;
		}

		public final ContractRouter navigator() {
			return navigator;
		}

		/**
		 * Subclasses answer true when they have dealt with the error; false makes fail show the
		 * router's error dialog.
		 */
		protected abstract boolean handleError(GetSocialError e);
		protected abstract PagingQuery<ActivitiesQuery> createQuery();
		public abstract void load();
		public abstract void openEntity();
		public abstract void postActivity(ActivityContent content);

		/**
		 * A null cursor makes loadMore stop at once, so after a refresh the next page has to come
		 * from load.
		 */
		public void onRefresh() {
			cursor = null;
			view.clear();
		}

		public void loadMore() {
			// A null cursor (before load or after refresh) and an empty one (after the last page)
			// both end loading without a request.
			if (cursor == null || cursor.isEmpty()) {
				navigator.onLoadingFinished();
				return;
			}
			// The cursor is passed to the subclass query's next to ask for the page after it.
			Communities.getActivities(
				createQuery().next(cursor),
				result -> {
					// The cursor moves on before the entries are appended, because
					// appendActivities calls the router's showActivities, which then already sees
					// the new cursor.
					cursor = result.nextCursor();
					view.appendActivities(result.getEntries());
					navigator.onLoadingFinished();
				},
				e -> {
					// Loading is ended on failure as well, so the router's hideLoading runs on
					// every path before the error is shown.
					navigator.onLoadingFinished();
					navigator.showError(e);
				}
			);
		}

		public void toggleLike(GetSocialActivity activity) {
			// The like is flipped: reactions containing like send false, and any others send true.
			// The result replaces the list entry by id without calling the router's
			// showActivities.
			Communities.setReaction("like", !activity.getMyReactions().contains("like"), activity.getId(), view::updateActivity, this::fail);
		}

		public void reportActivity(GetSocialActivity activity, ReportingReason reason) {
			// A successful report changes nothing on screen; only a failure reaches fail.
			Communities.reportActivity(activity.getId(), reason, () -> { }, this::fail);
		}

		public void deleteActivity(GetSocialActivity activity) {
			// The activity leaves the list only after the server removal succeeds, and the list
			// then shows itself again through the router.
			Communities.removeActivities(Collections.singletonList(activity.getId()), () -> view.removeActivity(activity.getId()), this::fail);
		}

		private void fail(GetSocialError e) {
			if (!handleError(e)) {
				navigator.showErrorDialog(e);
			}
		}
	}

	/**
	 * Links the view, the presenter and the presenter's list; subclasses fill in loading, dialogs,
	 * hooks and the item actions.
	 */
	public abstract static class ContractRouter {
		private final ContractView view;
		private final ContractPresenter presenter;
		/**
		 * Set by open and null before it.
		 */
		protected Context context;
		protected UiAction.Handler actionHandler;

		protected ContractRouter(ContractView view, ContractPresenter presenter) {
			this.view = view;
			this.presenter = presenter;
			// The constructor links itself as the presenter's navigator and as its list's router,
			// so a second router built on the same presenter would take over both links.
			presenter.navigator = this;
			presenter.view().router = this;
		}

		// Starts the screen: hooks, item listener, entity permissions, first load.
		public final void open(Context context, UiAction.Handler actionHandler) {
			// Context and handler are stored before any hook runs, so init, start and the
			// presenter's calls can read them.
			this.context = context;
			this.actionHandler = actionHandler;
			init();
			// The item listener is installed before start and before the first load.
			view.setActionListener(actionListener());
			start();
			presenter.openEntity();
			presenter.load();
		}

		public final ContractView view() {
			return view;
		}

		public final ContractPresenter presenter() {
			return presenter;
		}

		public final void postActivity(ActivityContent content) {
			// The post runs only when the subclass's showProgressFor invokes the pending work.
			showProgressFor(() -> presenter.postActivity(content));
		}

		protected final void requestDelete(GetSocialActivity activity) {
			confirmDelete(activity);
		}

		protected final void requestReport(GetSocialActivity activity) {
			reportActivity(activity);
		}

		protected final void openActivity(GetSocialActivity activity) {
			view.open(activity);
		}

		protected final void openMention(Mention mention) {
			view.open(mention);
		}

		protected final void openLink(String url) {
			view.open(url);
		}

		protected final void openUser(User user) {
			view.open(user);
		}

		protected final void showProgress() {
			view.showProgress();
		}

		public final void showErrorDialog(GetSocialError e) {
			view.showErrorDialog(e);
		}

		/**
		 * Shows the same dialog as showErrorDialog.
		 */
		public final void showPostError(GetSocialError e) {
			view.showErrorDialog(e);
		}

		public final void onLoadingFinished() {
			// Every path of the presenter's loadMore ends here.
			hideLoading();
		}

		protected abstract void init();
		public abstract String getName();
		public abstract String getType();
		protected abstract void start();
		public abstract void resume();
		public abstract void pause();
		protected abstract void reportActivity(GetSocialActivity activity);
		protected abstract void confirmDelete(GetSocialActivity activity);
		protected abstract void showProgressFor(UiAction.Pending pending);
		protected abstract ActivityActionListener.Actions actionListener();
		public abstract void refresh();
		public abstract void loadMore();
		public abstract void showActivities(List<GetSocialActivity> activities);
		public abstract void applyPermissions(EntityPermissions permissions, CommunitiesEntityType entityType, boolean isMember);
		public abstract void hideLoading();
		public abstract void showError(GetSocialError e);
		public abstract void onActivityPosted();
	}
}
