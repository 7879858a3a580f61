package bin.search;

/**
 * What the search in a class looks for: the text, whether case counts, and where (0 strings,
 * 1 method names, 2 code).
 */
public class SearchOptions {
	private final String searchString;
	private final boolean notCaseSensitive;
	private final int searchType;

	/**
	 * searchType is 0, 1 or 2 as described above. notCaseSensitive true means case is ignored.
	 */
	public SearchOptions(String searchString, boolean notCaseSensitive, int searchType) {
		this.searchString = searchString;
		this.notCaseSensitive = notCaseSensitive;
		this.searchType = searchType;
	}

	public String getSearchString() {
		return searchString;
	}

	public boolean isNotCaseSensitive() {
		return notCaseSensitive;
	}

	public int getSearchType() {
		return searchType;
	}
}
