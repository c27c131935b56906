// Stand-in for the SDK's feed target; the timeline is the signed-in user's own feed (no id).
package im.getsocial.sdk.communities;

public record PostActivityTarget(CommunitiesEntityType type, String id) {
	public static PostActivityTarget timeline() {
		return new PostActivityTarget(CommunitiesEntityType.USER, null);
	}
}
