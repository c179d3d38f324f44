/*
 * Holds image URLs and a runtime with value equality: equals and hashCode both use all three
 * fields, so equal instances share a hash.
 */
package unnamed

class TmdbImages(
    val backdropUrl: String?,
    val posterUrl: String?,
    val runtimeMinutes: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TmdbImages) return false

        if (this.backdropUrl != other.backdropUrl) return false
        if (this.posterUrl != other.posterUrl) return false
        if (this.runtimeMinutes != other.runtimeMinutes) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, so an instance with all three null hashes to 0.
        var result = backdropUrl.hashCode()
        result = 31 * result + posterUrl.hashCode()
        result = 31 * result + runtimeMinutes.hashCode()
        return result
    }

    override fun toString(): String {
        return "TmdbImages(backdropUrl=$backdropUrl, posterUrl=$posterUrl, runtimeMinutes=$runtimeMinutes)"
    }
}
