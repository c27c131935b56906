// Presenters of UI screens and the navigator that the host app hands in.
package im.getsocial.sdk.ui.internal.presentation;

import im.getsocial.sdk.ui.ViewStateListener;

/**
 * Holds presenter and navigator types and has no instances.
 */
public final class Presenter {
	private Presenter() {
	}

	/**
	 * Keeps the navigator given at construction; subclasses open, close and step back through
	 * sessions, and follow the host's lifecycle.
	 */
	public abstract static class Base {
		private final Navigator navigator;

		protected Base(Navigator navigator) {
			this.navigator = navigator;
		}

		public final Navigator navigator() {
			return navigator;
		}

		public abstract void open(ScreenContract.Session session, ViewStateListener listener);
		/**
		 * Returns a result that the caller can test.
		 */
		public abstract boolean close();
		public abstract void back(boolean notifyListener);
		public abstract void onPause();
		public abstract void onStart();
		public abstract void onStop();
	}

	/**
	 * Implemented by the host; presenters call it to show a screen's view with a transition and to
	 * change how views are kept.
	 */
	public interface Navigator {
		enum Transition {
			NO_ANIMATION, INCOMING, OUTGOING
		}

		/**
		 * The transition says whether the view is entering, leaving, or is shown without
		 * animation.
		 */
		void navigate(ScreenContract.View view, Transition transition);
		void setRetained(boolean retained);
		void setAnimated(boolean animated);
		void reset();
	}
}
