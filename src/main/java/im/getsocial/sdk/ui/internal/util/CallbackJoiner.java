// Joins requests: once every slot reported a runnable or was skipped, they run in slot order.
package im.getsocial.sdk.ui.internal.util;

public final class CallbackJoiner {
	private final Runnable[] results;
	private int waiting;

	public CallbackJoiner(int slots) {
		results = new Runnable[slots];
		waiting = slots;
	}

	public synchronized void onResult(int slot, Runnable result) {
		results[slot] = result;
		done();
	}

	public synchronized void skip() {
		done();
	}

	private void done() {
		if (--waiting == 0) {
			for (Runnable result : results) {
				if (result != null) {
					result.run();
				}
			}
		}
	}
}
