// Listeners of the feed's dialogs and item actions.
package im.getsocial.sdk.ui.communities.feed.common;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.User;

/**
 * Holds the callbacks that the feed's dialogs and rows are given, and has no instances.
 */
public final class ActivityActionListener {
	private ActivityActionListener() {
	}

	/**
	 * Passed to ContractView.showReportDialog, and called with the reason the user picked.
	 */
	public interface ReportListener {
		void onReport(ReportingReason reason);
	}

	/**
	 * Passed to ContractView.showConfirm together with its message, and called when the user
	 * agrees.
	 */
	public interface ConfirmListener {
		void onConfirm();
	}

	/**
	 * The router hands this to ContractView.setActionListener when the screen opens, and each row
	 * action calls into it.
	 */
	public abstract static class Actions {
		public abstract void onMoreActions(GetSocialActivity activity);
		public abstract void onRemoveActivity(GetSocialActivity activity);
		public abstract void onCommentsRequested(GetSocialActivity activity);
		public abstract void onReportActivity(GetSocialActivity activity);
		public abstract void openActivity(GetSocialActivity activity);
		public abstract void onLikeActivity(GetSocialActivity activity);
		public abstract void openComments(GetSocialActivity activity);
		public abstract void openMention(Mention mention);
		public abstract void openLink(String url);
		public abstract void openUser(User user);
	}
}
