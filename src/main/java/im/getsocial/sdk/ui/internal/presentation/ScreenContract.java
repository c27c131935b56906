// A UI screen and the session the host shows it in.
package im.getsocial.sdk.ui.internal.presentation;

/**
 * Holds screen and session types and has no instances.
 */
public final class ScreenContract {
	private ScreenContract() {
	}

	public interface Screen {
		void refresh();
		void hide();
		void onStart();
		void onStop();
	}

	/**
	 * A screen that can also be shown and dismissed.
	 */
	public interface View extends Screen {
		void show();
		void dismiss();
	}

	/**
	 * Wraps a screen with how it is shown: its source name, whether it is modal, whether it runs
	 * in the background, and whether it animates.
	 */
	public static final class Session {
		private final Screen screen;
		private final String source;
		private final boolean modal;
		private final boolean background;
		private final boolean animate;
		/**
		 * Set through setController; it is not read in this class.
		 */
		private SessionController controller;
		/**
		 * ViewQueue.hasPending counts a session whose start time is 0 as not yet shown.
		 */
		private long startTime;
		/**
		 * True unless setDismissable changes it.
		 */
		private boolean dismissable = true;

		public Session(Screen screen, String source, boolean modal, boolean background, boolean animate) {
			this.screen = screen;
			this.source = source;
			this.modal = modal;
			this.background = background;
			this.animate = animate;
		}

		public Screen screen() {
			return screen;
		}

		public String source() {
			return source;
		}

		public boolean isModal() {
			return modal;
		}

		public boolean isBackground() {
			return background;
		}

		public boolean shouldAnimate() {
			return animate;
		}

		public void setController(SessionController controller) {
			this.controller = controller;
		}

		// Zero until the session is first shown.
		public long startTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setDismissable(boolean dismissable) {
			this.dismissable = dismissable;
		}

		/**
		 * Passes the lifecycle call on to the screen; onStop does the same.
		 */
		public void onStart() {
			screen.onStart();
		}

		public void onStop() {
			screen.onStop();
		}
	}
}
