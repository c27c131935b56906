// The UI's theme; the feed's empty state shows the default image.
package im.getsocial.sdk.ui.internal.resources;

public final class ThemeProvider {
	private static final ThemeProvider INSTANCE = new ThemeProvider();

	private final Theme theme = new Theme(new Feed(new EmptyState("feed_empty.png")));

	public static ThemeProvider getInstance() {
		return INSTANCE;
	}

	public Theme getTheme() {
		return theme;
	}

	public record Theme(Feed getFeed) {
	}

	public record Feed(EmptyState getEmptyState) {
	}

	public record EmptyState(String getImage) {
	}
}
