// Stand-in for the SDK's mention of a user in an activity.
package im.getsocial.sdk.communities;

public record Mention(String userId) {
}
