// Stand-in for the SDK's paging query: a query with a page size and the cursor to continue from.
package im.getsocial.sdk.common;

public final class PagingQuery<Q> {
	private final Q query;
	private int limit = 20;
	private String nextCursor;

	public PagingQuery(Q query) {
		this.query = query;
	}

	public PagingQuery<Q> withLimit(int limit) {
		this.limit = limit;
		return this;
	}

	public PagingQuery<Q> next(String cursor) {
		nextCursor = cursor;
		return this;
	}

	public Q getQuery() {
		return query;
	}

	public int getLimit() {
		return limit;
	}

	public String getNextCursor() {
		return nextCursor;
	}
}
