/*
 * A serializable value class holding nine optional strings of Simkl activity data. Its
 * hand-written equals, hashCode and toString give it value semantics. equals compares the fields
 * in declaration order and stops at the first mismatch, and hashCode folds the same nine fields.
 * Equal objects therefore always hash alike.
 */
package unnamed

/**
 * Every field defaults to null, so keys missing from the input decode as null instead of failing.
 */
@kotlinx.serialization.Serializable
class SimklActivity(
    val all: String? = null,
    val ratedAt: String? = null,
    val playback: String? = null,
    val plantowatch: String? = null,
    val watching: String? = null,
    val completed: String? = null,
    val hold: String? = null,
    val dropped: String? = null,
    val removedFromList: String? = null
) {
    /**
     * Gives the serialization plugin a place to add serializer().
     */
    companion object {}

    override fun equals(other: Any?): Boolean {
        val sameInstance = this === other
        if (sameInstance) return true

        if (other !is SimklActivity) return false

        // A nullable String equals check, case-sensitive; two nulls match, while null against a
        // value does not.
        val allMatches = this.all.equals(other = other.all)
        if (allMatches.not()) return false

        val ratedAtMatches = this.ratedAt.equals(other = other.ratedAt)
        if (ratedAtMatches.not()) return false

        val playbackMatches = this.playback.equals(other = other.playback)
        if (playbackMatches.not()) return false

        val plantowatchMatches = this.plantowatch.equals(other = other.plantowatch)
        if (plantowatchMatches.not()) return false

        val watchingMatches = this.watching.equals(other = other.watching)
        if (watchingMatches.not()) return false

        val completedMatches = this.completed.equals(other = other.completed)
        if (completedMatches.not()) return false

        val holdMatches = this.hold.equals(other = other.hold)
        if (holdMatches.not()) return false

        val droppedMatches = this.dropped.equals(other = other.dropped)
        if (droppedMatches.not()) return false

        val removedFromListMatches = this.removedFromList.equals(other = other.removedFromList)
        return removedFromListMatches
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an object with every field null hashes to 0.
        var result = this.all?.hashCode() ?: 0
        // Each step multiplies by 31 before adding, so field order matters and overflow just
        // wraps.
        result = (result * 31) + (this.ratedAt?.hashCode() ?: 0)
        result = (result * 31) + (this.playback?.hashCode() ?: 0)
        result = (result * 31) + (this.plantowatch?.hashCode() ?: 0)
        result = (result * 31) + (this.watching?.hashCode() ?: 0)
        result = (result * 31) + (this.completed?.hashCode() ?: 0)
        result = (result * 31) + (this.hold?.hashCode() ?: 0)
        result = (result * 31) + (this.dropped?.hashCode() ?: 0)
        // With only removedFromList set to "a", the hash is 97, the hash of "a".
        return (result * 31) + (this.removedFromList?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Inside buildString, this is the StringBuilder, so fields must be reached through
        // this@SimklActivity.
        return buildString {
            // The printed label is SimklActivityDomain, not the class name.
            append("SimklActivityDomain(")
            // A null field prints as the text null.
            append("all=").append(this@SimklActivity.all).append(", ")
            append("ratedAt=").append(this@SimklActivity.ratedAt).append(", ")
            append("playback=").append(this@SimklActivity.playback).append(", ")
            append("plantowatch=").append(this@SimklActivity.plantowatch).append(", ")
            append("watching=").append(this@SimklActivity.watching).append(", ")
            append("completed=").append(this@SimklActivity.completed).append(", ")
            append("hold=").append(this@SimklActivity.hold).append(", ")
            append("dropped=").append(this@SimklActivity.dropped).append(", ")
            append("removedFromList=").append(this@SimklActivity.removedFromList).append(")")
        }
    }
}
