// Stand-in for the SDK's other analytics tracker: records each event it gets.
package im.getsocial.sdk.internal.analytics.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Analytics {
	private final List<String> events = new ArrayList<>();

	public void trackEvent(String name, Map<String, Object> properties) {
		events.add(name + " " + new TreeMap<>(properties));
	}

	public List<String> getEvents() {
		return events;
	}
}
