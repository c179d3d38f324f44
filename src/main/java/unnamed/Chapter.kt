/*
 * Holds a chapter's index, optional title and start and end positions. Equality compares all four
 * fields.
 */
package unnamed

class Chapter(
    val index: Int,
    val title: String?,
    val start: Long,
    val end: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Chapter) return false
        if (index != other.index) return false
        if (start != other.start) return false
        if (end != other.end) return false
        return title == other.title
    }

    /**
     * Mixes the four fields by multiplying by 31 at each step and uses 0 for a null title, so
     * equal chapters always hash alike.
     */
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = result * 31 + start.hashCode()
        result = result * 31 + end.hashCode()
        return result * 31 + (title?.hashCode() ?: 0)
    }

    override fun toString(): String = "Chapter(index=$index, start=$start, end=$end, title=$title)"
}
