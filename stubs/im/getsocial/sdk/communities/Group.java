// Stand-in for the SDK's group: its id, the actions its settings allow and the signed-in user's role, null when not a member.
package im.getsocial.sdk.communities;

import java.util.Set;

public record Group(String getId, Set<CommunitiesAction> getSettings, String getMembership) {
}
