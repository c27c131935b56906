// Stand-in for the SDK's activity: id, text, author and the signed-in user's reactions.
package im.getsocial.sdk.communities;

import java.util.Set;
import java.util.TreeSet;

public record GetSocialActivity(String getId, String text, User author, Set<String> getMyReactions) {
	public GetSocialActivity withReaction(String reaction, boolean add) {
		Set<String> reactions = new TreeSet<>(getMyReactions);
		reactions.remove(reaction);
		if (add) {
			reactions.add(reaction);
		}
		return new GetSocialActivity(getId, text, author, reactions);
	}

	@Override
	public String toString() {
		return getId + " '" + text + "' by " + author + (getMyReactions.isEmpty() ? "" : " " + getMyReactions);
	}
}
