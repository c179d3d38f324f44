/*
 * Pairs a key and an activity profile with a cue count.
 */
package unnamed

data class CueReference(
    val key: String,
    val activity: ActivityProfile,
    val cueCount: Int,
) {
    override fun toString(): String = "Reference(key=$key, activity=$activity, cueCount=$cueCount)"
}
