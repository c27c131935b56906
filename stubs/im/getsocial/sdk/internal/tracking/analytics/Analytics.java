// Stand-in for the SDK's analytics tracker: records each event it gets.
package im.getsocial.sdk.internal.tracking.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Analytics {
	private final List<String> events = new ArrayList<>();

	public void track(String name, Map<String, String> properties) {
		events.add(name + " " + new TreeMap<>(properties));
	}

	public List<String> getEvents() {
		return events;
	}
}
