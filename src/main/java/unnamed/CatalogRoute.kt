/*
 * Immutable value with seven route fields: six non-null strings and a nullable trailerReleaseInfo.
 * toString, hashCode and equals are written out by hand over all seven fields in declaration
 * order, so two routes are equal only when every field matches.
 */
package unnamed

data class CatalogRoute(
    @JvmField
    val focusKey: String,
    @JvmField
    val itemId: String,
    @JvmField
    val itemType: String,
    @JvmField
    val addonBaseUrl: String,
    @JvmField
    val trailerTitle: String,
    @JvmField
    val trailerReleaseInfo: String?,
    @JvmField
    val trailerApiType: String,
) : ToStringAppender() {
    /**
     * The text starts with "Catalog(" rather than the class name, and a null trailerReleaseInfo
     * prints as null.
     */
    override fun toString(): String {
        val builder = StringBuilder("Catalog(focusKey=")
        builder.append(focusKey)
        builder.append(", itemId=")
        builder.append(itemId)
        builder.append(", itemType=")
        builder.append(itemType)
        builder.append(", addonBaseUrl=")
        builder.append(addonBaseUrl)
        builder.append(", trailerTitle=")
        builder.append(trailerTitle)
        builder.append(", trailerReleaseInfo=")
        builder.append(trailerReleaseInfo)
        builder.append(", trailerApiType=")
        builder.append(trailerApiType)
        builder.append(")")
        return builder.toString()
    }

    /**
     * Folds the fields in declaration order with the usual multiply-by-31 step. A null
     * trailerReleaseInfo adds 0, which keeps the result consistent with equals.
     */
    override fun hashCode(): Int {
        var result = focusKey.hashCode()
        result = result * 31 + itemId.hashCode()
        result = result * 31 + itemType.hashCode()
        result = result * 31 + addonBaseUrl.hashCode()
        result = result * 31 + trailerTitle.hashCode()
        result = result * 31 + (trailerReleaseInfo?.hashCode() ?: 0)
        result = result * 31 + trailerApiType.hashCode()
        return result
    }

    /**
     * The same instance returns true at once and anything that is not a CatalogRoute returns
     * false. After that the fields are compared one by one, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogRoute) {
            return false
        }
        if (focusKey != other.focusKey) {
            return false
        }
        if (itemId != other.itemId) {
            return false
        }
        if (itemType != other.itemType) {
            return false
        }
        if (addonBaseUrl != other.addonBaseUrl) {
            return false
        }
        if (trailerTitle != other.trailerTitle) {
            return false
        }
        if (trailerReleaseInfo != other.trailerReleaseInfo) {
            return false
        }
        if (trailerApiType != other.trailerApiType) {
            return false
        }
        return true
    }
}
