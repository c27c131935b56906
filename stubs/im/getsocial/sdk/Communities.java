// Stand-in for the SDK's Communities API and server: feeds, announcements, topics, groups in memory.
package im.getsocial.sdk;

import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Communities {
	private static final Map<String, List<GetSocialActivity>> FEEDS = new HashMap<>();
	private static final Map<String, Topic> TOPICS = new HashMap<>();
	private static final Map<String, Group> GROUPS = new HashMap<>();
	private static final List<String> REPORTS = new ArrayList<>();
	private static int lastId;

	public static void addTopic(Topic topic) {
		TOPICS.put(topic.getId(), topic);
	}

	public static void addGroup(Group group) {
		GROUPS.put(group.getId(), group);
	}

	public static void addAnnouncement(PostActivityTarget target, ActivityContent content) {
		FEEDS.computeIfAbsent("announcements " + key(target), k -> new ArrayList<>()).add(create(content));
	}

	// Each report sent, as "activityId reason".
	public static List<String> getReports() {
		return REPORTS;
	}

	/**
	 * Answers at once from in-memory lists, before the call returns, in this stub, unlike the SDK,
	 * whose Communities sends each request to the GetSocial service and calls back later.
	 */
	public static void getActivities(PagingQuery<ActivitiesQuery> query, Callback<PagingResult<GetSocialActivity>> success, FailureCallback failure) {
		PostActivityTarget target = query.getQuery().getTarget();
		if (check(target, failure)) {
			success.onSuccess(PagingResult.page(FEEDS.getOrDefault(key(target), List.of()), query));
		}
	}

	public static void getAnnouncements(ActivitiesQuery query, Callback<List<GetSocialActivity>> success, FailureCallback failure) {
		if (check(query.getTarget(), failure)) {
			success.onSuccess(new ArrayList<>(FEEDS.getOrDefault("announcements " + key(query.getTarget()), List.of())));
		}
	}

	public static void getTopic(String id, Callback<Topic> success, FailureCallback failure) {
		if (check(new PostActivityTarget(CommunitiesEntityType.TOPIC, id), failure)) {
			success.onSuccess(TOPICS.get(id));
		}
	}

	public static void getGroup(String id, Callback<Group> success, FailureCallback failure) {
		if (check(new PostActivityTarget(CommunitiesEntityType.GROUP, id), failure)) {
			success.onSuccess(GROUPS.get(id));
		}
	}

	public static void postActivity(ActivityContent content, PostActivityTarget target, Callback<GetSocialActivity> success, FailureCallback failure) {
		if (check(target, failure)) {
			GetSocialActivity activity = create(content);
			FEEDS.computeIfAbsent(key(target), k -> new ArrayList<>()).add(0, activity);
			success.onSuccess(activity);
		}
	}

	// Adds or removes the signed-in user's reaction and answers with the updated activity.
	public static void setReaction(String reaction, boolean add, String activityId, Callback<GetSocialActivity> success, FailureCallback failure) {
		List<GetSocialActivity> feed = feedOf(activityId, failure);
		if (feed != null) {
			int index = indexOf(feed, activityId);
			feed.set(index, feed.get(index).withReaction(reaction, add));
			success.onSuccess(feed.get(index));
		}
	}

	public static void reportActivity(String activityId, ReportingReason reason, CompletionCallback success, FailureCallback failure) {
		if (feedOf(activityId, failure) != null) {
			REPORTS.add(activityId + " " + reason);
			success.onSuccess();
		}
	}

	// Removes all of the activities, or none when an id is unknown.
	public static void removeActivities(List<String> activityIds, CompletionCallback success, FailureCallback failure) {
		for (String id : activityIds) {
			if (feedOf(id, failure) == null) {
				return;
			}
		}
		FEEDS.values().forEach(feed -> feed.removeIf(a -> activityIds.contains(a.getId())));
		success.onSuccess();
	}

	private static GetSocialActivity create(ActivityContent content) {
		return new GetSocialActivity("a" + ++lastId, content.getText(), GetSocial.getCurrentUser(), Set.of());
	}

	// The timeline has no id: it is the signed-in user's own feed.
	private static String key(PostActivityTarget target) {
		String id = target.id() == null && GetSocial.getCurrentUser() != null ? GetSocial.getCurrentUser().getId() : target.id();
		return target.type() + ":" + id;
	}

	private static boolean check(PostActivityTarget target, FailureCallback failure) {
		boolean unknown = target.type() == CommunitiesEntityType.TOPIC && !TOPICS.containsKey(target.id())
				|| target.type() == CommunitiesEntityType.GROUP && !GROUPS.containsKey(target.id());
		if (unknown) {
			failure.onFailure(new GetSocialError("Unknown " + target.type() + " " + target.id()));
		}
		return !unknown;
	}

	private static List<GetSocialActivity> feedOf(String activityId, FailureCallback failure) {
		for (List<GetSocialActivity> feed : FEEDS.values()) {
			if (indexOf(feed, activityId) >= 0) {
				return feed;
			}
		}
		failure.onFailure(new GetSocialError("Unknown activity " + activityId));
		return null;
	}

	private static int indexOf(List<GetSocialActivity> feed, String activityId) {
		for (int i = 0; i < feed.size(); i++) {
			if (feed.get(i).getId().equals(activityId)) {
				return i;
			}
		}
		return -1;
	}
}
