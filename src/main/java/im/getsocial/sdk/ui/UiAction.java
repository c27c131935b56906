// UI actions the host app may gate: each goes to the host's handler with the work to proceed with.
package im.getsocial.sdk.ui;

public enum UiAction {
	POST_ACTIVITY, LIKE_ACTIVITY, OPEN_COMMENTS;

	public interface Pending {
		void proceed();
	}

	public interface Handler {
		void onUiAction(UiAction action, Pending pending);
	}
}
