/*
 * Holds a set of progress sources; duplicates collapse by set equality.
 */
package unnamed

class WatchProgressSourceSet(
    val sources: Set<WatchProgressSource>,
)
