/*
 * UI actions that the host app may gate (for example behind sign-in): the library hands each one
 * to the host's handler with the work to proceed with.
 */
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
