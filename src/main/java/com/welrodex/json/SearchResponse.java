/*
 * Holds search results as an array of Sessions lists in the field Session.
 */
package com.welrodex.json;

import java.util.List;

public class SearchResponse {
	public List<Sessions>[] Session;
}
