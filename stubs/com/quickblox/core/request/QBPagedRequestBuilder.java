// Stand-in for the QuickBlox chat SDK (not served by any registry): the page (from 1) and page size of a user request.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {
	private int page = 1, perPage = 10;

	public void setPage(int page) {
		this.page = page;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}

	public int getPage() {
		return page;
	}

	public int getPerPage() {
		return perPage;
	}
}
