// Sessions, bottom first: unshown ones pend; a lone top is visible; closed all, active till cleared.
package im.getsocial.sdk.ui.internal.presentation.queue;

import im.getsocial.sdk.ui.internal.presentation.ScreenContract.Session;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

public final class ViewQueue {
	private final Deque<Session> sessions = new ArrayDeque<>();
	private boolean closed;
	private boolean retained;

	public boolean isActive() {
		return closed && !sessions.isEmpty();
	}

	public void clear() {
		sessions.clear();
		closed = false;
		retained = false;
	}

	public void enqueue(Session session) {
		sessions.addLast(session);
	}

	public void replace(Session session) {
		clear();
		enqueue(session);
	}

	public void forEach(Consumer<Session> action) {
		sessions.forEach(action);
	}

	public boolean isTopVisible() {
		return sessions.size() <= 1;
	}

	public boolean hasPending() {
		return sessions.stream().anyMatch(session -> session.startTime() == 0);
	}

	public Session pop() {
		return sessions.pollLast();
	}

	public Session peek() {
		return sessions.peekLast();
	}

	public void closeAll() {
		closed = true;
	}

	public void reserve() {
		retained = true;
	}

	public boolean isRetained() {
		return retained;
	}

	// Hands each session to the action, top first, leaving the queue empty.
	public void drain(Consumer<Session> action) {
		while (!sessions.isEmpty()) {
			action.accept(sessions.pollLast());
		}
		closed = false;
	}
}
