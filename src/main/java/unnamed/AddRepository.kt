/*
 * Repository request that carries only a URL; two instances are equal exactly when their URLs are
 * equal, and the hash follows the URL.
 */
package unnamed

class AddRepository(val url: String) : RepositoryRequest {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddRepository) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "AddRepository(url=$url)"
    }
}
