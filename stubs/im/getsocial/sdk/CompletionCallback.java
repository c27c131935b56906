// Stand-in for the SDK's callback of a request that returns nothing.
package im.getsocial.sdk;

public interface CompletionCallback {
	void onSuccess();
}
