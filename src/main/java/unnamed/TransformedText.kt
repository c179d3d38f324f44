/*
 * Pairs an annotated string with its offset mapping as a value type: equals and hashCode both
 * combine text and offsetMapping, so two instances match only when both parts are equal.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformedText) return false
        if (text != other.text) return false
        if (offsetMapping != other.offsetMapping) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Uses the usual multiply-by-31 combination of the two field hashes.
        result = 31 * result + offsetMapping.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransformedText(text=$text, offsetMapping=$offsetMapping)"
    }
}
