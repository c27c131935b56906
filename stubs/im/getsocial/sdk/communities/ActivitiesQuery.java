// Stand-in for the SDK's query of a feed's activities (and, through jjbQypPegg, of its announcements).
package im.getsocial.sdk.communities;

public record ActivitiesQuery(PostActivityTarget getTarget) {
}
