// Stand-in for the SDK's failure callback.
package im.getsocial.sdk;

public interface FailureCallback {
	void onFailure(GetSocialError error);
}
