/*
 * Holds a value that another write tried to replace, and c() reports it as an overwrite message.
 * The companion factories wrap new AccessibilityNodeInfo collection info and collection item info
 * objects through the two-argument constructor.
 */
package unnamed

import android.view.accessibility.AccessibilityNodeInfo

class ConflictingValue : vd5 {
    val value: Any?

    constructor(value: Any?, marker: Boolean) {
        this.value = value
    }

    constructor(conflicting: Any) {
        value = conflicting
    }

    override fun c(): String = "attempted to overwrite the existing value '$value'"

    companion object {
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int): ConflictingValue =
            ConflictingValue(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, /* hierarchical= */ false, /* selectionMode= */ AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_NONE), false)

        @JvmStatic
        fun obtainCollectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): ConflictingValue =
            ConflictingValue(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, /* heading= */ false, /* selected= */ selected), false)
    }
}
