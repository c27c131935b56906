/*
 * Checks how SessionController queues UI sessions and which navigation, listener and view calls it
 * makes on open, close, back, pause and showTopSession. The navigator and every listener are
 * proxies made by one Recorder, so all their calls land in host.calls in order, and each test
 * compares the tail of that list.
 */
package im.getsocial.sdk.ui.internal.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.getsocial.sdk.example.Example;
import im.getsocial.sdk.example.Example.Recorder;
import im.getsocial.sdk.ui.ViewStateListener;

import java.util.List;

import org.junit.jupiter.api.Test;

class SessionControllerTest {
	private final Recorder host = new Recorder("host", false);
	private final SessionController controller = new SessionController(host.make(Presenter.Navigator.class));

	private void open(String source, boolean modal, boolean background) {
		controller.open(Example.session(source, modal, background), host.make(ViewStateListener.class));
	}

	private List<String> last(int count) {
		return host.calls.subList(host.calls.size() - count, host.calls.size());
	}

	@Test
	void closePopsThenDismissesAndTracksEachQueuedSession() {
		controller.analytics.getEvents().clear();
		open("feed", false, false);
		open("comments", false, false);
		assertTrue(controller.close());
		assertTrue(host.calls.contains("navigate[feed, OUTGOING]"));
		assertTrue(controller.close());
		assertEquals(List.of("onClose", "reset"), last(2));
		// The replacement cuts each event down to its source, e.g. "ui_content_session
		// {duration=12, source=feed}" becomes "feed", so the four tracked sessions read feed,
		// feed, comments, feed.
		assertEquals("[feed, feed, comments, feed]", controller.analytics.getEvents().toString().replaceAll("ui_content_session \\{duration=\\d+, source=(\\w+)}", "$1"));
		controller.open(new ScreenContract.Session(host.make(ScreenContract.View.class), "feed", false, false, true), null);
		assertEquals(List.of("show"), last(1));
	}

	@Test
	void modalSessionWaitsWithoutNavigatingUntilABackgroundOneReplacesTheQueue() {
		open("feed", false, false);
		int calls = host.calls.size();
		// Opening a modal session over a shown one records no calls until showTopSession.
		open("dialog", true, false);
		assertEquals(calls, host.calls.size());
		assertFalse(controller.close());
		controller.showTopSession();
		assertEquals("navigate[dialog, OUTGOING]", host.calls.get(calls));
		open("sync", false, true);
		assertTrue(controller.close());
		assertEquals(List.of("onClose", "reset"), last(2));
	}

	@Test
	void backWithNotifyKeepsTheQueueForPauseAndBackWithoutDrainsIt() {
		open("feed", false, false);
		controller.back(true);
		assertEquals(List.of("onClose", "reset"), last(2));
		controller.onPause();
		// back(true) left the session queued, so the pause brings feed back without animation and
		// opens it again.
		assertEquals(List.of("navigate[feed, NO_ANIMATION]", "setRetained[true]", "setAnimated[true]", "onOpen"), last(4));
		open("feed", false, false);
		controller.back(false);
		controller.back(false);
		controller.onPause();
		assertEquals(List.of("onClose", "reset", "reset"), last(3));
	}
}
