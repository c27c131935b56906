/*
 * Runs the library's jobs as a host app would: it seeds the stand-in servers, creates the real
 * presenters, routers and session controller, hands in printing views, and prints what comes back.
 */
package im.getsocial.sdk.example;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.ui.communities.activities.ActivitiesContract;
import im.getsocial.sdk.ui.communities.activities.ActivitiesPresenter;
import im.getsocial.sdk.ui.communities.activities.ActivitiesRouter;
import im.getsocial.sdk.ui.communities.activities.ActivityListView;
import im.getsocial.sdk.ui.communities.activities.CommunityPresenter;

import java.util.EnumSet;

public final class Example {
	private Example() {
	}

	public static void main(String[] args) {
		seedCommunities();
		System.out.println("== 1. community feed load: topic with announcements, a group, an unknown topic");
		feed(topic("cats"), false);
		feed(new PostActivityTarget(CommunitiesEntityType.GROUP, "club"), false);
		feed(topic("dogs"), false);
	}

	// Signs in alice and seeds two topics, two groups, feeds and announcements.
	public static void seedCommunities() {
		GetSocial.setCurrentUser(new CurrentUser("alice"));
		Communities.addTopic(new Topic("cats", EnumSet.allOf(CommunitiesAction.class)));
		Communities.addTopic(new Topic("news", EnumSet.of(CommunitiesAction.COMMENT)));
		Communities.addGroup(new Group("club", EnumSet.of(CommunitiesAction.POST, CommunitiesAction.COMMENT), "member"));
		Communities.addGroup(new Group("open", EnumSet.of(CommunitiesAction.POST), null));
		Communities.addAnnouncement(topic("cats"), new ActivityContent("Welcome to cats"));
		for (int i = 1; i <= 30; i++) {
			Communities.postActivity(new ActivityContent("cat post " + i), topic("cats"), activity -> { }, error -> { });
		}
		Communities.postActivity(new ActivityContent("club meeting"), new PostActivityTarget(CommunitiesEntityType.GROUP, "club"), activity -> { }, error -> { });
	}

	public static PostActivityTarget topic(String id) {
		return new PostActivityTarget(CommunitiesEntityType.TOPIC, id);
	}

	// Builds and opens a feed screen on the target, as a host app does; the action handler proceeds with every action.
	public static ActivitiesRouter feed(PostActivityTarget target, boolean singlePage, Recorder view) {
		ActivityListView list = new ActivityListView() {
			@Override
			public ActivitiesQuery getQuery() {
				return new ActivitiesQuery(target);
			}
		};
		ActivitiesContract.ContractPresenter presenter = singlePage ? new ActivitiesPresenter(target, list) : new CommunityPresenter(target, list);
		ActivitiesRouter router = new ActivitiesRouter(view.make(ActivitiesContract.ContractView.class), presenter);
		ActivitiesContract.Config config = new ActivitiesContract.Config();
		config.title = target.type() + " " + target.id();
		config.hint = "Delete this activity?";
		config.entityId = target.id();
		config.entityType = target.type();
		router.open(() -> config, (action, pending) -> {
			view.calls.add("proceed " + action);
			pending.proceed();
		});
		return router;
	}

	private static ActivitiesRouter feed(PostActivityTarget target, boolean singlePage) {
		System.out.println("-- feed of " + target.type() + " " + target.id());
		return feed(target, singlePage, new Recorder("view", true));
	}
}
