package im.getsocial.sdk.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.getsocial.sdk.Communities;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.example.Example;
import im.getsocial.sdk.example.Recorder;
import im.getsocial.sdk.ui.communities.activities.ActivitiesRouter;

import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class FeedTest {
	private static int topics;
	private final Recorder view = new Recorder("view", false);

	// A new topic with one announcement and the given number of activities.
	private static PostActivityTarget newTopic(int activities) {
		GetSocial.setCurrentUser(new CurrentUser("alice"));
		PostActivityTarget target = Example.topic("t" + ++topics);
		Communities.addTopic(new Topic(target.id(), EnumSet.allOf(CommunitiesAction.class)));
		Communities.addAnnouncement(target, new ActivityContent("news"));
		for (int i = 1; i <= activities; i++) {
			Communities.postActivity(new ActivityContent("post " + i), target, activity -> { }, error -> { });
		}
		return target;
	}

	@Test
	void loadShowsAnnouncementsThenFirstPageOfActivities() {
		ActivitiesRouter router = Example.feed(newTopic(30), false, view);
		List<?> shown = (List<?>) view.argument("showActivities", 0);
		assertEquals(26, shown.size());
		assertTrue(shown.get(0).toString().contains("'news'"));
		assertEquals(26, router.presenter().view().getActivities().size());
	}

	@Test
	void unknownTopicRaisesDialogsAndEmptyState() {
		Example.feed(Example.topic("unknown"), false, view);
		assertEquals(3, view.calls.stream().filter(call -> call.startsWith("showErrorDialog")).count());
		assertTrue(view.calls.contains("showEmptyState[unknown, TOPIC, feed_empty.png]"));
	}
}
