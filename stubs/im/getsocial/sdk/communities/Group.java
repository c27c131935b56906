// Stand-in for the SDK's group: id, allowed actions, and the user's role (null: not a member).
package im.getsocial.sdk.communities;

import java.util.Set;

public record Group(String getId, Set<CommunitiesAction> getSettings, String getMembership) {
}
