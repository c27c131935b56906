// Stand-in for the SDK's signed-in user.
package im.getsocial.sdk.communities;

public final class CurrentUser extends User {
	public CurrentUser(String id) {
		super(id);
	}
}
