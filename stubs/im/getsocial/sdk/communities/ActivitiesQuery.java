// Stand-in for the SDK's query of a feed's activities or announcements.
package im.getsocial.sdk.communities;

public record ActivitiesQuery(PostActivityTarget getTarget) {
}
