// Told by the session controller when its UI opens and closes.
package im.getsocial.sdk.ui;

public interface ViewStateListener {
	void onOpen();
	void onClose();
}
