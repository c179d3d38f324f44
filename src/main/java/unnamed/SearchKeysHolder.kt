/*
 * Holds a row and column count, an enabled flag and a key list.
 */
package unnamed

class SearchKeysHolder(
    val rowCount: Int,
    val columnCount: Int,
    val enabled: Boolean,
    val keys: ArrayList<Any?>
)
