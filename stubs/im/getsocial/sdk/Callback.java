// Stand-in for the SDK's success callback.
package im.getsocial.sdk;

public interface Callback<T> {
	void onSuccess(T result);
}
