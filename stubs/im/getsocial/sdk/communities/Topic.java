// Stand-in for the SDK's topic: its id and the actions its settings allow.
package im.getsocial.sdk.communities;

import java.util.Set;

public record Topic(String getId, Set<CommunitiesAction> getSettings) {
}
