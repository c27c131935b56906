/*
 * Manages a queue of UI sessions and shows them through the navigator. Opening a session pushes it
 * onto the queue or replaces the queue's contents. Closing pops the top session or dismisses the
 * whole view, and start/stop callbacks go to every queued session. Each call to show stamps a
 * start time, and trackSession later reports the time elapsed since then, so it runs before the
 * queue changes. One optional listener receives open and close events. The constructor registers
 * the instance with the component registry, and the analytics field is marked for injection.
 */
package im.getsocial.sdk.ui.internal.presentation;

import im.getsocial.sdk.internal.tracking.analytics.Analytics;
import im.getsocial.sdk.internal.di.injection.ComponentRegistry;
import im.getsocial.sdk.internal.di.injection.Injected;
import im.getsocial.sdk.ui.ViewStateListener;
import im.getsocial.sdk.ui.internal.presentation.ScreenContract.Session;
import im.getsocial.sdk.ui.internal.presentation.queue.ViewQueue;

import java.util.HashMap;
import java.util.Map;

public class SessionController extends Presenter.Base {

    final ViewQueue viewQueue;
    private ViewStateListener listener;
    @Injected
    Analytics analytics;

    public SessionController(Presenter.Navigator navigator) {
        super(navigator);
        ComponentRegistry.register(this);
        viewQueue = new ViewQueue();
    }

    @Override
    public final void open(Session session, ViewStateListener listener) {
        // Durations are reported for the sessions queued before this open changes the queue.
        trackSession();

        // An active queue is emptied and its listener dropped, so a null listener argument leaves
        // no listener only in this case.
        if (viewQueue.isActive()) {
            viewQueue.clear();
            this.listener = null;
        }
        if (listener != null) {
            this.listener = listener;
        }
        // Modal sessions change only the queue and return without navigating. Background ones
        // replace the queue's contents instead of stacking on it.
        if (session.isModal()) {
            if (!session.isBackground()) {
                viewQueue.enqueue(session);
                return;
            } else {
                viewQueue.replace(session);
                return;
            }
        } else if (session.isBackground()) {
            resetSession();
            viewQueue.replace(session);
            show(session, Presenter.Navigator.Transition.NO_ANIMATION);
        } else {
            // A foreground session refreshes the screens already queued and slides in. The
            // listener hears onOpen only when the queue reports its top as visible.
            viewQueue.forEach(it -> it.screen().refresh());
            viewQueue.enqueue(session);
            show(session, Presenter.Navigator.Transition.INCOMING);
            if (viewQueue.isTopVisible()) {
                notifyOpened();
            }
        }

        ((ScreenContract.View) session.screen()).show();
    }

    @Override
    public final boolean close() {
        // While the queue reports pending work, nothing is closed and false is returned.
        if (viewQueue.hasPending()) {
            return false;
        }
        // A visible top dismisses the whole view. Otherwise the top session is popped and the one
        // below it shown with the outgoing transition.
        if (viewQueue.isTopVisible()) {
            dismissView();
        } else {
            trackSession();
            resetSession();
            viewQueue.pop();
            showTopSession();
        }
        return true;
    }

    @Override
    public final void back(boolean notifyListener) {
        // With true, every session is closed and the navigator reset here. With false, dismissView
        // does the same teardown, including onClose.
        if (notifyListener) {
            trackSession();
            resetSession();
            viewQueue.closeAll();
            notifyClosed();
            navigator().reset();
        } else {
            dismissView();
        }
    }

    @Override
    public final void onPause() {
        // Each session is shown again without animation, and onOpen fires once per queued session.
        if (viewQueue.isActive()) {
            viewQueue.reserve();
            viewQueue.forEach(it -> {
                show(it, Presenter.Navigator.Transition.NO_ANIMATION);
                notifyOpened();
                ((ScreenContract.View) it.screen()).show();
            });
        }
    }

    @Override
    public final void onStart() {
        viewQueue.forEach(Session::onStart);
    }

    @Override
    public final void onStop() {
        viewQueue.forEach(Session::onStop);
    }

    public final void showTopSession() {
        Session top = viewQueue.peek();
        show(top, Presenter.Navigator.Transition.OUTGOING);
        if (top.isModal()) {
            ((ScreenContract.View) top.screen()).dismiss();
            top.setDismissable(false);
        } else {
            ((ScreenContract.View) top.screen()).show();
        }
    }

    private void show(Session session, Presenter.Navigator.Transition transition) {
        // The start time is set before navigating, so later durations count from this moment.
        session.setController(this);
        session.setStartTime(System.currentTimeMillis());
        navigator().navigate((ScreenContract.View) session.screen(), transition);
        navigator().setRetained(viewQueue.isRetained());
        navigator().setAnimated(session.shouldAnimate());
    }

    private void dismissView() {
        trackSession();
        viewQueue.drain(session -> session.screen().hide());
        notifyClosed();
        // The listener is cleared after onClose so it gets no later events.
        listener = null;
        navigator().reset();
    }

    private void resetSession() {
        viewQueue.forEach(session -> session.screen().hide());
    }

    private void notifyClosed() {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void notifyOpened() {
        if (listener != null) {
            listener.onOpen();
        }
    }

    // Reports the source and on-screen duration of every queued session.
    private void trackSession() {
        // One event is sent per queued session. For example, a session started at 1000 ms and
        // tracked at 4500 ms reports a duration of "3500".
        viewQueue.forEach(it -> {
            String source = it.source();
            long duration = System.currentTimeMillis() - it.startTime();

            Map<String, String> properties = new HashMap<>();
            properties.put("source", source);
            properties.put("duration", Long.toString(duration));
            analytics.track("ui_content_session", properties);
        });
    }

}
