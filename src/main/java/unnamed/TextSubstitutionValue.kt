/*
 * Holds an original AnnotatedString with a swappable substitution, a flag for which one is shown
 * and an optional layout cache. It gives them value equality over all four. The suppressions let
 * it refer to the library's internal MultiParagraphLayoutCache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.foundation.text.modifiers.MultiParagraphLayoutCache
import androidx.compose.ui.text.AnnotatedString

class TextSubstitutionValue(
        val original: AnnotatedString,
        var substitution: AnnotatedString,
) {
    var isShowingSubstitution = false
    var layoutCache: MultiParagraphLayoutCache? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitutionValue) return false
        if (original != other.original) return false
        if (substitution != other.substitution) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        if (layoutCache != other.layoutCache) return false
        return true
    }

    /**
     * substitution, isShowingSubstitution and layoutCache are mutable and feed this hash. Changing
     * any of them while the value is a key in a hash-based set or map leaves it filed under the
     * old hash.
     */
    override fun hashCode(): Int {
        var result = original.hashCode()
        result = 31 * result + substitution.hashCode()
        result = 31 * result + isShowingSubstitution.hashCode()
        result = 31 * result + (layoutCache?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextSubstitutionValue(original=" + original + ", substitution=" + substitution + ", isShowingSubstitution=" + isShowingSubstitution + ", layoutCache=" + layoutCache + ")"
    }

}
