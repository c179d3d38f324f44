/*
 * Pairs a name with a year that may be absent.
 */
package unnamed

data class TitleName(val name: String, val year: Int?)
