package unnamed

/**
 * Snapshot of an [AddonResult] together with its version and completion flag.
 *
 * @property result The captured result.
 * @property version Version of the result at capture time.
 * @property complete Whether the snapshot is complete.
 */
class ResultSnapshot(
    val result: AddonResult<*>,
    val version: Long,
    val complete: Boolean
) {
    companion object {
        /**
         * Keeps result and version and only forces complete to true.
         */
        @JvmStatic
        fun copyAsComplete(snapshot: ResultSnapshot): ResultSnapshot =
            ResultSnapshot(snapshot.result, snapshot.version, true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultSnapshot) return false
        return result == other.result &&
                version == other.version &&
                complete == other.complete
    }

    /**
     * Combines the same three fields that equals compares, so equal snapshots always hash equally.
     */
    override fun hashCode(): Int = complete.hashCode() + HashCodes.mixLong(result.hashCode() * 31, 31, version)

    override fun toString(): String =
        "Snapshot(result=$result, version=$version, isComplete=$complete)"
}
