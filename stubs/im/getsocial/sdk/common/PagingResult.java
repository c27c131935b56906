// Stand-in for the SDK's page of results; the cursor is the next index, empty on the last page.
package im.getsocial.sdk.common;

import java.util.ArrayList;
import java.util.List;

public record PagingResult<T>(List<T> getEntries, String nextCursor) {
	public static <T> PagingResult<T> page(List<T> all, PagingQuery<?> query) {
		int from = query.getNextCursor() == null ? 0 : Integer.parseInt(query.getNextCursor());
		int to = Math.min(all.size(), from + query.getLimit());
		return new PagingResult<>(new ArrayList<>(all.subList(from, to)), to < all.size() ? Integer.toString(to) : "");
	}
}
