/*
 * Holds the display settings of one collection folder and gives it value semantics: two instances
 * are equal exactly when all twelve constructor fields match, and hashCode folds the same twelve
 * fields, so equal objects always hash equally. Adding a field means updating equals, hashCode and
 * toString together.
 */
package unnamed

import com.sysalin.tv.domain.model.PosterShape

class CollectionFolder2(
    val focusKey: String,
    val collectionId: String,
    val collectionTitle: String,
    val folderId: String,
    val posterShape: PosterShape,
    val focusGlowEnabled: Boolean,
    val focusGifEnabled: Boolean,
    val focusGifUrl: String?,
    val heroBackdropUrl: String?,
    val heroVideoUrl: String?,
    val titleLogoUrl: String?,
    val coverEmoji: String?
) : ToStringAppender() {
    /**
     * Fields are compared with ==, so the nullable URLs and coverEmoji match when both are null;
     * the first differing field ends the check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionFolder2) return false

        if (this.focusKey != other.focusKey) return false
        if (this.collectionId != other.collectionId) return false
        if (this.collectionTitle != other.collectionTitle) return false
        if (this.folderId != other.folderId) return false
        if (this.posterShape != other.posterShape) return false
        if (this.focusGlowEnabled != other.focusGlowEnabled) return false
        if (this.focusGifEnabled != other.focusGifEnabled) return false
        if (this.focusGifUrl != other.focusGifUrl) return false
        if (this.heroBackdropUrl != other.heroBackdropUrl) return false
        if (this.heroVideoUrl != other.heroVideoUrl) return false
        if (this.titleLogoUrl != other.titleLogoUrl) return false
        if (this.coverEmoji != other.coverEmoji) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping
        // silently; nullable fields contribute 0 when null, and each Boolean adds 1231 for true or
        // 1237 for false.
        var result = focusKey.hashCode()
        result = 31 * result + collectionId.hashCode()
        result = 31 * result + collectionTitle.hashCode()
        result = 31 * result + folderId.hashCode()
        result = 31 * result + posterShape.hashCode()
        result = 31 * result + focusGlowEnabled.hashCode()
        result = 31 * result + focusGifEnabled.hashCode()
        // Example: if focusGifUrl is null, this step reduces to result = 31 * result, since a null
        // receiver hashes to 0.
        result = 31 * result + (focusGifUrl.hashCode())
        result = 31 * result + (heroBackdropUrl.hashCode())
        result = 31 * result + (heroVideoUrl.hashCode())
        result = 31 * result + (titleLogoUrl.hashCode())
        result = 31 * result + (coverEmoji.hashCode())
        return result
    }

    /**
     * The printed name is CollectionFolder, and the fields are appended in declaration order.
     */
    override fun toString(): String {
        // Null URL and emoji fields are appended as the text null, so a null value and the literal
        // string null print the same.
        return StringBuilder("CollectionFolder(focusKey=")
            .append(focusKey)
            .append(", collectionId=")
            .append(collectionId)
            .append(", collectionTitle=")
            .append(collectionTitle)
            .append(", folderId=")
            .append(folderId)
            .append(", posterShape=")
            .append(posterShape)
            .append(", focusGlowEnabled=")
            .append(focusGlowEnabled)
            .append(", focusGifEnabled=")
            .append(focusGifEnabled)
            .append(", focusGifUrl=")
            .append(focusGifUrl)
            .append(", heroBackdropUrl=")
            .append(heroBackdropUrl)
            .append(", heroVideoUrl=")
            .append(heroVideoUrl)
            .append(", titleLogoUrl=")
            .append(titleLogoUrl)
            .append(", coverEmoji=")
            .append(coverEmoji)
            .append(')')
            .toString()
    }
}
