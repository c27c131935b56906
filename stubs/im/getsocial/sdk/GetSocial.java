// Stand-in for the SDK's entry class: the host sets the user and handles actions.
package im.getsocial.sdk;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.CurrentUser;

import java.util.function.Consumer;

public final class GetSocial {
	private static CurrentUser currentUser;
	private static Consumer<Action> actionHandler = action -> { };

	public static CurrentUser getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(CurrentUser user) {
		currentUser = user;
	}

	public static void setActionHandler(Consumer<Action> handler) {
		actionHandler = handler;
	}

	public static void handle(Action action) {
		actionHandler.accept(action);
	}
}
