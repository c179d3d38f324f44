/*
 * Immutable value holding three optional strings and an untyped list of details.
 */
package unnamed

data class ModernHeroSecondaryMeta(
    val highlightText: String?,
    val ageRating: String?,
    val status: String?,
    val details: List<Any?>
)
