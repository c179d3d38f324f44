/*
 * Search action carrying the new query text as its only value.
 */
package unnamed

data class QueryChanged(val query: String) : SearchAction
