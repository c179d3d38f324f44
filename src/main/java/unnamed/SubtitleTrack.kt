/*
 * Mutable track record whose equality, hash and string form all cover the four constructor fields
 * and the cues map.
 */
package unnamed

class SubtitleTrack(
    var language: String?,
    var label: String?,
    var selectionFlags: Int,
    var roleFlags: Int,
) {

    /**
     * Map equality ignores insertion order, so tracks whose cues were added in different orders
     * still compare equal.
     */
    val cues: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleTrack) return false
        if (language != other.language) return false
        if (label != other.label) return false
        if (selectionFlags != other.selectionFlags) return false
        if (roleFlags != other.roleFlags) return false
        if (cues != other.cues) return false
        return true
    }

    /**
     * The hash changes whenever a field or the cues change, so a track mutated while inside a hash
     * set can no longer be found there.
     */
    override fun hashCode(): Int {
        var result = language?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + selectionFlags
        result = 31 * result + roleFlags
        result = 31 * result + cues.hashCode()
        return result
    }

    override fun toString(): String =
        "Track(language=$language, label=$label, selectionFlags=$selectionFlags, roleFlags=$roleFlags, cues=$cues)"
}
