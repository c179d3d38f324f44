/*
 * Wraps a found Meta as a LookupResult; equality, hash and text form depend only on meta, so
 * results with equal metas compare equal.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta

data class FoundMetaResult(val meta: Meta) : LookupResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoundMetaResult) return false
        val found = other
        if (meta != found.meta) return false
        return true
    }

    override fun hashCode(): Int = meta.hashCode()

    override fun toString(): String = "Found(meta=" + meta + ")"
}
