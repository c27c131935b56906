// Stand-in for the SDK's page of results; the cursor is the index of the next entry, empty on the last page.
package im.getsocial.sdk.common;

import java.util.ArrayList;
import java.util.List;

public final class PagingResult<T> {
	private final List<T> entries;
	private final String nextCursor;

	private PagingResult(List<T> entries, String nextCursor) {
		this.entries = entries;
		this.nextCursor = nextCursor;
	}

	public static <T> PagingResult<T> page(List<T> all, PagingQuery<?> query) {
		int from = query.getNextCursor() == null ? 0 : Integer.parseInt(query.getNextCursor());
		int to = Math.min(all.size(), from + query.getLimit());
		return new PagingResult<>(new ArrayList<>(all.subList(from, to)), to < all.size() ? Integer.toString(to) : "");
	}

	public List<T> getEntries() {
		return entries;
	}

	public String nextCursor() {
		return nextCursor;
	}
}
