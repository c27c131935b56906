// A presenter of a feed, as the comments screen receives it.
package im.getsocial.sdk.ui.communities.feed.common;

public interface FeedPresenter {
}
