/*
 * Holds an original string, a mutable substitution, a display flag and an optional
 * ParagraphLayoutCache, with equality and hashing over all four. The Suppress annotation silences
 * the invisible-member and exposed-type errors that naming ParagraphLayoutCache would raise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.foundation.text.modifiers.ParagraphLayoutCache

class TextSubstitution(
    val original: String,
    var substitution: String,
) {
    var isShowingSubstitution: Boolean = false
    var layoutCache: ParagraphLayoutCache? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitution) return false
        if (original != other.original) return false
        if (substitution != other.substitution) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        if (layoutCache != other.layoutCache) return false
        return true
    }

    /**
     * Combines the four fields with multiplier 31, and a null layoutCache adds 0; since three
     * fields are var, mutating an instance changes its hash.
     */
    override fun hashCode(): Int {
        val result = ((original.hashCode() * 31 + substitution.hashCode()) * 31 + isShowingSubstitution.hashCode()) * 31
        val cache = this.layoutCache
        return result + (cache?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Leaves out original and substitution, printing only layoutCache and the flag.
        return "TextSubstitution(layoutCache=$layoutCache, isShowingSubstitution=$isShowingSubstitution)"
    }
}
