/*
 * Checks the activities feed from loading to user actions: each test opens a feed on a target with
 * a fresh Recorder as its view, reads back the arguments the presenter gave it, such as the list
 * for showActivities and the listener for setActionListener, and drives that listener. Results are
 * followed through Communities and GetSocial, whose static state all tests share.
 */
package im.getsocial.sdk.ui;

import static im.getsocial.sdk.communities.CommunitiesEntityType.APP;
import static im.getsocial.sdk.communities.CommunitiesEntityType.GROUP;
import static im.getsocial.sdk.communities.CommunitiesEntityType.USER;
import static im.getsocial.sdk.example.Example.target;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.example.Example;
import im.getsocial.sdk.example.Example.Recorder;
import im.getsocial.sdk.ui.communities.activities.ActivitiesRouter;
import im.getsocial.sdk.ui.communities.feed.common.ActivityActionListener;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FeedTest {
	/**
	 * Static, so the count grows over the whole run: "t1", then "t2", and so on, and no two calls
	 * seed the same topic.
	 */
	private static int topics;
	private Recorder view;

	private static PostActivityTarget newTopic(int activities) {
		// Communities stamps each created activity with the current user as its author, and the
		// assertions expect User(alice).
		GetSocial.setCurrentUser(new CurrentUser("alice"));
		return Example.seedTopic("t" + ++topics, activities);
	}

	private ActivitiesRouter open(PostActivityTarget target, boolean singlePage) {
		view = new Recorder("view", false);
		return Example.feed(target, singlePage, view);
	}

	private ActivityActionListener.Actions actions() {
		return (ActivityActionListener.Actions) view.argument("setActionListener", 0);
	}

	private String shown() {
		return view.argument("showActivities", 0).toString();
	}

	private String last() {
		return view.calls.get(view.calls.size() - 1);
	}

	private static GetSocialActivity first(ActivitiesRouter router) {
		return router.presenter().view().getActivities().get(0);
	}

	@Test
	void loadShowsAnnouncementsThenFirstPageOfActivities() {
		open(newTopic(30), false);
		// From 30 posts the first load lists the 'news' announcement, then 'post 30' down to 'post
		// 6'; the other five come with loadMore.
		assertTrue(shown().matches("\\[\\w+ 'news'.*'post 30'.*'post 6' by User\\(alice\\)\\]"));
	}

	@Test
	void singlePageLoadPagesFromCursorAndStopsAtTheEnd() {
		ActivitiesRouter router = open(newTopic(30), true);
		assertTrue(shown().endsWith("'post 6' by User(alice)]"));
		router.loadMore();
		assertTrue(shown().endsWith("'post 1' by User(alice)]"));
		router.loadMore();
		// 'post 1' ends the feed, so PagingResult.page gave an empty cursor, and the next loadMore
		// only leads to showPlaceholder.
		assertEquals("showPlaceholder", last());
	}

	private String permissionsOf(PostActivityTarget target) {
		open(target, true);
		return view.argument("setPermissions", 0) + " " + view.argument("setPermissions", 2);
	}

	@Test
	void permissionsFollowTheEntity() {
		GetSocial.setCurrentUser(new CurrentUser("alice"));
		String interact = "allows [COMMENT, REACT] true";
		assertEquals("allows [POST, COMMENT, REACT] true", permissionsOf(target(USER, "alice")));
		assertEquals(interact, permissionsOf(target(USER, "bob")));
		assertEquals("allows [POST, COMMENT, REACT] true", permissionsOf(target(APP, "app")));
		// Communities fails a GROUP target missing from its map; this group allows only COMMENT
		// and has a null membership, which gives false as the third argument.
		Communities.addGroup(new Group("g1", EnumSet.of(CommunitiesAction.COMMENT), null));
		assertEquals("allows [COMMENT] false", permissionsOf(target(GROUP, "g1")));
		GetSocial.setCurrentUser(null);
		assertEquals(interact, permissionsOf(target(USER, "alice")));
	}

	@Test
	void postShowsTheActivityAndAppPostsGoToTheTimeline() {
		open(newTopic(1), true).postActivity(new ActivityContent("hello"));
		assertTrue(shown().contains("'hello'"));
		GetSocial.setCurrentUser(new CurrentUser("carol"));
		open(target(APP, "app"), true).postActivity(new ActivityContent("to timeline"));
		assertEquals("scrollToTop", last());
		open(target(USER, "carol"), true);
		// A USER target without an id is keyed by the current user's id, so a timeline post lands
		// under "USER:carol", the key of carol's own feed.
		assertTrue(shown().contains("'to timeline'"));
	}

	@Test
	void likeTogglesAndTheStoredCopyIsRedrawn() {
		ActivitiesRouter router = open(newTopic(1), true);
		actions().onLikeActivity(first(router));
		// withReaction removes the reaction and re-adds it only when add is true: the first like
		// gives {like}, the second leaves nothing.
		assertEquals(Set.of("like"), first(router).getMyReactions());
		actions().onLikeActivity(first(router));
		assertTrue(first(router).getMyReactions().isEmpty());
	}

	@Test
	void commentsOpenOnlyWhenTheViewAllowsCommenting() {
		GetSocialActivity activity = first(open(newTopic(1), true));
		actions().onCommentsRequested(activity);
		assertTrue(last().endsWith("'post 1' by User(alice), allows [POST, COMMENT, REACT], TOPIC, true]"));
		// With the Recorder answering false, openComments stops after asking the view canComment.
		view.answer = false;
		actions().openComments(activity);
		assertEquals("canComment", last());
	}

	@Test
	void reportAndDeleteReachTheServer() {
		GetSocialActivity activity = first(open(newTopic(2), true));
		actions().onReportActivity(activity);
		((ActivityActionListener.ReportListener) view.argument("showReportDialog", 0)).onReport(ReportingReason.SPAM);
		assertTrue(Communities.getReports().contains(activity.getId() + " SPAM"));
		actions().onRemoveActivity(activity);
		((ActivityActionListener.ConfirmListener) view.argument("showConfirm", 1)).onConfirm();
		assertTrue(shown().matches("\\[\\w+ 'post 1'[^,]*\\]"));
		assertEquals("showProgress", last());
	}

	@Test
	void unknownTopicShowsDialogsAndEmptyStateAndNavigationReachesTheView() {
		ActivitiesRouter router = open(Example.topic("unknown"), false);
		// getTopic, getActivities and getAnnouncements each fail for a topic missing from
		// Communities' map, one error dialog apiece.
		assertEquals(3, view.calls.stream().filter(call -> call.startsWith("showErrorDialog")).count());
		assertTrue(view.calls.contains("showEmptyState[unknown, TOPIC, feed_empty.png]"));
		actions().openMention(new Mention("bob"));
		assertEquals("open[Mention[userId=bob]]", last());
		assertEquals("TOPIC unknown activities", router.getName() + " " + router.getType());
	}
}
