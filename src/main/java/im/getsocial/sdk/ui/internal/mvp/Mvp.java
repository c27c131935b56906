// Model-view-presenter roles of the UI.
package im.getsocial.sdk.ui.internal.mvp;

public final class Mvp {
	private Mvp() {
	}

	public interface View {
	}
}
