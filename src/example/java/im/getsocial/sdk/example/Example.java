// Runs the feeds, sessions and notification center as a host app would, on the stand-in servers and printing views.
package im.getsocial.sdk.example;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.Notifications;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.di.injection.ComponentRegistry;
import im.getsocial.sdk.internal.tracking.analytics.Analytics;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.ui.ViewStateListener;
import im.getsocial.sdk.ui.communities.activities.ActivitiesContract;
import im.getsocial.sdk.ui.communities.activities.ActivitiesPresenter;
import im.getsocial.sdk.ui.communities.activities.ActivitiesRouter;
import im.getsocial.sdk.ui.communities.activities.ActivityListView;
import im.getsocial.sdk.ui.communities.activities.CommunityPresenter;
import im.getsocial.sdk.ui.communities.feed.common.ActivityActionListener;
import im.getsocial.sdk.ui.internal.presentation.Presenter;
import im.getsocial.sdk.ui.internal.presentation.ScreenContract;
import im.getsocial.sdk.ui.internal.presentation.SessionController;
import im.getsocial.sdk.ui.pushnotifications.NotificationCenterViewBuilder;
import im.getsocial.sdk.ui.pushnotifications.center.NotificationCenterPresenter;
import im.getsocial.sdk.ui.pushnotifications.center.NotificationCenterView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static im.getsocial.sdk.communities.CommunitiesEntityType.APP;
import static im.getsocial.sdk.communities.CommunitiesEntityType.GROUP;
import static im.getsocial.sdk.communities.CommunitiesEntityType.TOPIC;
import static im.getsocial.sdk.communities.CommunitiesEntityType.USER;

/**
 * Each feature is driven through a host-side script: every view, navigator and listener is a
 * Recorder proxy, and each step prints a "==" or "--" heading followed by the calls the views
 * receive.
 */
public final class Example {
	/**
	 * The recorder of the feed most recently opened by the two-argument feed; each such call
	 * replaces it, so a step that needs an older feed's view must copy it first.
	 */
	private static Recorder view;
	/**
	 * Running count of seeded notifications; it is never reset, so ids stay unique across calls
	 * (the first seeding gives n1 to n12, a second would give n13 to n24).
	 */
	private static int notifications;

	public static void main(String[] args) {
		// Every feed, post and notification step below runs as this current user until it is
		// cleared at the very end of notifications.
		GetSocial.setCurrentUser(new CurrentUser("alice"));
		// A group allowing posts and comments; the third argument differs between the two groups
		// (a string here, null below), so the permission steps can open both.
		Communities.addGroup(new Group("club", EnumSet.of(CommunitiesAction.POST, CommunitiesAction.COMMENT), "member"));
		Communities.addGroup(new Group("open", EnumSet.of(CommunitiesAction.POST), null));
		// Thirty posts plus one announcement, enough for the paging steps to ask for more than one
		// page.
		seedTopic("cats", 30);
		// Posts into the group with callbacks that ignore both success and error, so a failure
		// here prints nothing.
		Communities.postActivity(new ActivityContent("club meeting"), target(GROUP, "club"), activity -> { }, error -> { });
		System.out.println("== feed load");
		// Feeds opened with false use a CommunityPresenter, and those opened with true use an
		// ActivitiesPresenter.
		feed(topic("cats"), false);
		feed(target(GROUP, "club"), false);
		// The dogs topic is never seeded, and this router is kept so a post can be sent through it
		// later.
		ActivitiesRouter dogs = feed(topic("dogs"), false);
		System.out.println("== paging");
		ActivitiesRouter cats = feed(topic("cats"), true);
		// loadMore is asked twice; once the cursor is null or empty, the presenter's loadMore only
		// ends the loading state.
		cats.loadMore();
		cats.loadMore();
		System.out.println("== permissions");
		// The same single-page router is opened on another user's feed and on the group whose
		// third argument is null, so the permissions each one receives can be compared.
		feed(target(USER, "bob"), true);
		feed(target(GROUP, "open"), true);
		System.out.println("== post");
		cats = feed(topic("cats"), true);
		// Kept because every later call to feed replaces the static view, and the like, comment,
		// report and navigation steps all act on this cats screen.
		Recorder catsView = view;
		cats.postActivity(new ActivityContent("hello cats"));
		// The app-wide target is opened and posted to in one chain; postActivity goes through the
		// router's showProgressFor.
		feed(target(APP, "app"), true).postActivity(new ActivityContent("hello timeline"));
		feed(target(USER, "alice"), true);
		// Posts through a router opened earlier, whose view is no longer the one in the static
		// field.
		dogs.postActivity(new ActivityContent("hello dogs"));
		System.out.println("== like, unlike");
		// The Actions object that router.open handed to the view through setActionListener; the
		// Recorder kept it as that method's last argument.
		ActivityActionListener.Actions actions = (ActivityActionListener.Actions) catsView.argument("setActionListener", 0);
		GetSocialActivity first = cats.presenter().view().getActivities().get(0);
		actions.onLikeActivity(first);
		// Reads the list again instead of reusing first: toggleLike's result replaces the list
		// entry with the same id, while first still holds the object read before the like.
		actions.onLikeActivity(cats.presenter().view().getActivities().get(0));
		System.out.println("== comments");
		actions.onCommentsRequested(first);
		// From here on, every boolean method of the cats view answers false, canComment included,
		// so openComments runs with commenting refused.
		catsView.answer = false;
		actions.openComments(first);
		System.out.println("== report, delete");
		// onReportActivity leads to a showReportDialog call; its listener, taken from the
		// recording, is then answered with SPAM.
		actions.onReportActivity(first);
		((ActivityActionListener.ReportListener) catsView.argument("showReportDialog", 0)).onReport(ReportingReason.SPAM);
		System.out.println("  reports " + Communities.getReports());
		// The same activity is removed twice, each time confirming through the listener passed as
		// the second argument of the last showConfirm call.
		for (int i = 0; i < 2; i++) {
			actions.onRemoveActivity(first);
			((ActivityActionListener.ConfirmListener) catsView.argument("showConfirm", 1)).onConfirm();
		}
		System.out.println("== navigation");
		// Each of these routes the item to the view; the router's openActivity, openMention,
		// openLink and openUser all call ContractView.open.
		actions.onMoreActions(first);
		actions.openActivity(first);
		actions.openMention(new Mention("bob"));
		actions.openLink("https://example.com");
		actions.openUser(new User("bob"));
		System.out.println("== display " + cats.getName() + " " + cats.getType());
		// Refreshes another user's community feed right after opening it.
		feed(target(USER, "bob"), false).refresh();
		sessions();
		notifications();
	}

	private static void sessions() {
		System.out.println("== sessions");
		Analytics analytics = new Analytics();
		// The Analytics instance is registered before any session opens, and its events are
		// printed once the session steps end.
		ComponentRegistry.register(analytics);
		Recorder host = new Recorder("host", true);
		// The navigator and the view-state listener both come from one host recorder, so their
		// calls print together under the name host.
		SessionController controller = new SessionController(host.make(Presenter.Navigator.class));
		ViewStateListener listener = host.make(ViewStateListener.class);
		controller.open(session("feed", false, false), listener);
		controller.open(session("comments", false, false), null);
		controller.open(session("dialog", true, false), null);
		// close is asked while the last session opened has not yet been shown, and again after
		// showTopSession.
		System.out.println("  close (pending): " + controller.close());
		controller.showTopSession();
		System.out.println("  close: " + controller.close());
		controller.onStart();
		controller.onStop();
		controller.back(false);
		controller.open(session("feed", false, false), listener);
		// A background session is opened on top of a fresh feed session, then back is called with
		// notifyListener true.
		controller.open(session("sync", false, true), null);
		controller.back(true);
		controller.onPause();
		System.out.println("  analytics " + analytics.getEvents());
	}

	public static ScreenContract.Session session(String source, boolean modal, boolean background) {
		// Each session gets its own printing screen recorder named after its source, and animation
		// is always on.
		return new ScreenContract.Session(new Recorder(source, true).make(ScreenContract.View.class), source, modal, background, true);
	}

	private static void notifications() {
		System.out.println("== notifications");
		// Seeding comes first so the first load has notifications to show.
		seedNotifications();
		GetSocial.setActionHandler(action -> System.out.println("  host handles " + action));
		Analytics analytics = new im.getsocial.sdk.internal.analytics.tracking.Analytics();
		ComponentRegistry.register(analytics);
		// One recorder serves as the notification center view, and through the interface proxies
		// it returns, its container as well.
		Recorder screen = new Recorder("center", true);
		NotificationCenterPresenter center = center(screen, null);
		// The list passed to the most recent showNotifications call; the indices below all read
		// this first page.
		List<Notification> page = (List<Notification>) screen.argument("showNotifications", 0);
		center.loadMore();
		center.loadMore();
		// Marks the same notification read and then unread again.
		center.markAsRead(page.get(3));
		center.markAsUnread(page.get(3));
		center.onNotificationClicked(page.get(4));
		center.onNotificationClicked(page.get(0));
		// Marks the two notifications at indices 5 and 6 read, then clicks the first of them.
		center.markAllAsRead(page.subList(5, 7));
		center.onNotificationClicked(page.get(5));
		center.remove(page.get(7));
		List<String> buttons = List.of("consume", "ignore", "later");
		// Clicks a button on each of the first three notifications, each button using the same
		// string for its title and action: consume, ignore and later.
		for (int i = 0; i < buttons.size(); i++) {
			center.onButtonClicked(new NotificationButton(buttons.get(i), buttons.get(i)), page.get(i));
		}
		center.refresh();
		center.removeAll(page.subList(8, 10));
		center.refresh();
		// A second presenter over the same view, given a click listener recorded by that view's
		// recorder, so its click calls print alongside the view calls.
		NotificationCenterPresenter withListener = center(screen, screen.make(NotificationCenterViewBuilder.NotificationClickListener.class));
		withListener.onNotificationClicked(page.get(9));
		withListener.onButtonClicked(page.get(1).getActionButtons().get(0), page.get(1));
		System.out.println("  analytics " + analytics.getEvents());
		// The current user is cleared before a last load of notifications.
		GetSocial.setCurrentUser(null);
		center.loadNotifications();
	}

	// Adds twelve unread notifications (a friend request, one with buttons) and answers their ids.
	public static List<String> seedNotifications() {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			// The id is built from the prefix n and the incremented counter, so ids.get(i) is
			// always the id just added.
			ids.add("n" + ++notifications);
			// Only index 1 gets buttons, Accept with action consume and Decline with action
			// ignore; index 0 gets the add_friend action and every other notification
			// open_activity; i is passed as the fifth argument.
			Notifications.add(new Notification(ids.get(i), i == 1 ? List.of(new NotificationButton("Accept", "consume"), new NotificationButton("Decline", "ignore"))
					: List.of(), "unread", "comment", i, "title", "text", new Action(i == 0 ? "add_friend" : "open_activity"), null, null, null));
		}
		return ids;
	}

	public static NotificationCenterPresenter center(Recorder screen, NotificationCenterViewBuilder.NotificationClickListener listener) {
		// The presenter is built with a query over read and unread statuses and the given
		// listener, which may be null.
		NotificationCenterPresenter center = new NotificationCenterPresenter(new NotificationsQuery("read", "unread"), listener);
		// The view is set before the first load so that the load's results reach the recorder.
		center.setView(screen.make(NotificationCenterView.class));
		center.loadNotifications();
		return center;
	}

	/**
	 * A post target built from an entity type and id; topic and the feed calls all build on it.
	 */
	public static PostActivityTarget target(CommunitiesEntityType type, String id) {
		return new PostActivityTarget(type, id);
	}

	// A topic allowing all, with an announcement and the given number of activities.
	public static PostActivityTarget seedTopic(String id, int activities) {
		// The topic allows every CommunitiesAction, so no permission blocks posting or interacting
		// on it.
		Communities.addTopic(new Topic(id, EnumSet.allOf(CommunitiesAction.class)));
		Communities.addAnnouncement(topic(id), new ActivityContent("news"));
		// Posts are numbered from 1 up to activities inclusive; with zero activities, only the
		// announcement is added.
		for (int i = 1; i <= activities; i++) {
			Communities.postActivity(new ActivityContent("post " + i), topic(id), activity -> { }, error -> { });
		}
		return topic(id);
	}

	public static PostActivityTarget topic(String id) {
		return target(TOPIC, id);
	}

	public static ActivitiesRouter feed(PostActivityTarget target, boolean singlePage, Recorder view) {
		// The list's query always targets the feed's own entity.
		ActivityListView list = new ActivityListView() {
			@Override
			public ActivitiesQuery getQuery() {
				return new ActivitiesQuery(target);
			}
		};
		// singlePage chooses the presenter: true gives an ActivitiesPresenter, false a
		// CommunityPresenter.
		ActivitiesRouter router = new ActivitiesRouter(view.make(ActivitiesContract.ContractView.class),
				singlePage ? new ActivitiesPresenter(target, list) : new CommunityPresenter(target, list));
		ActivitiesContract.Config config = new ActivitiesContract.Config();
		// The type and the id form the title, and the same expression stores the id: target(GROUP,
		// "club") gives the title "GROUP club" and the entityId "club".
		config.title = target.type() + " " + (config.entityId = target.id());
		config.hint = "Delete?";
		config.entityType = target.type();
		// The context always returns the same Config object, and the action handler records each
		// gated action as "proceed ACTION" and then lets it proceed at once.
		router.open(() -> config, (action, pending) -> {
			view.calls.add("proceed " + action);
			pending.proceed();
		});
		return router;
	}

	private static ActivitiesRouter feed(PostActivityTarget target, boolean singlePage) {
		System.out.println("-- feed of " + target.type() + " " + target.id());
		// A fresh printing recorder for each feed, stored in the static field so that main can
		// read its recorded arguments.
		view = new Recorder("view", true);
		return feed(target, singlePage, view);
	}

	// The views and listeners a host hands in: records (and may print) each call; booleans answer `answer`.
	public static final class Recorder implements InvocationHandler {
		/**
		 * Every call made on any proxy of this recorder, as method name plus arguments formatted
		 * by Arrays.toString.
		 */
		public final List<String> calls = new ArrayList<>();
		/**
		 * The value that every boolean-returning method answers; it can be changed while the
		 * proxies are in use.
		 */
		public boolean answer = true;
		/**
		 * Keyed by method name alone, so overloads share one entry and only the latest call's
		 * arguments are kept.
		 */
		private final Map<String, Object[]> lastArguments = new HashMap<>();
		private final String name;
		private final boolean print;

		public Recorder(String name, boolean print) {
			this.name = name;
			this.print = print;
		}

		public <T> T make(Class<T> type) {
			// Each proxy is backed by this handler, so every proxy made from one recorder records
			// into the same lists.
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
		}

		/**
		 * Calling this for a method never recorded, or for a call made without arguments, fails
		 * with a NullPointerException, because either the map or the stored array is null.
		 */
		public Object argument(String method, int index) {
			return lastArguments.get(method)[index];
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] arguments) {
			if (method.getDeclaringClass() == Object.class) {
				// equals compares proxies by identity, hashCode is always 0, and toString returns
				// the recorder's name.
				return method.getName().equals("equals") ? proxy == arguments[0] : method.getName().equals("hashCode") ? 0 : name;
			}
			// A call without arguments is recorded by its name alone, for example refresh; a call
			// with arguments looks like showConfirm[Delete?, …].
			String call = method.getName() + (arguments == null ? "" : Arrays.toString(arguments));
			calls.add(call);
			lastArguments.put(method.getName(), arguments);
			if (print) {
				System.out.println("  " + name + "." + call);
			}
			Class<?> type = method.getReturnType();
			// Boolean results answer with the answer field; an interface return type gets a new
			// proxy on this same recorder, as getContainer does; other return types get null,
			// which a primitive return type such as int cannot unbox.
			return type == boolean.class ? answer : type.isInterface() ? make(type) : null;
		}
	}
}
