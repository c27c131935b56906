// Stand-in for the SDK's error class.
package im.getsocial.sdk;

public class GetSocialError extends Exception {
	public GetSocialError(String message) {
		super(message);
	}
}
