// Stand-in for the SDK's activity: id, text, author and the signed-in user's reactions.
package im.getsocial.sdk.communities;

import java.util.Set;
import java.util.TreeSet;

public final class GetSocialActivity {
	private final String id;
	private final String text;
	private final User author;
	private final Set<String> myReactions;

	public GetSocialActivity(String id, String text, User author, Set<String> myReactions) {
		this.id = id;
		this.text = text;
		this.author = author;
		this.myReactions = Set.copyOf(myReactions);
	}

	public GetSocialActivity withReaction(String reaction, boolean add) {
		Set<String> reactions = new TreeSet<>(myReactions);
		if (add) {
			reactions.add(reaction);
		} else {
			reactions.remove(reaction);
		}
		return new GetSocialActivity(id, text, author, reactions);
	}

	public String getId() {
		return id;
	}

	public Set<String> getMyReactions() {
		return myReactions;
	}

	@Override
	public String toString() {
		return id + " '" + text + "' by " + author + (myReactions.isEmpty() ? "" : " " + myReactions);
	}
}
