// Stand-in for the SDK's other analytics tracker: records each event it gets, as the first one does.
package im.getsocial.sdk.internal.analytics.tracking;

import java.util.Map;
import java.util.TreeMap;

public class Analytics extends im.getsocial.sdk.internal.tracking.analytics.Analytics {
	public void trackEvent(String name, Map<String, Object> properties) {
		getEvents().add(name + " " + new TreeMap<>(properties));
	}
}
