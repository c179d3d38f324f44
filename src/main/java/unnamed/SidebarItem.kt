package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** One sidebar entry: its route, label and either a drawable icon or a vector icon. */
data class SidebarItem(
    val route: String,
    val label: String,
    val iconRes: Int? = null,
    val icon: ImageVector? = null,
) {
    /** The form with the defaults mask of the callers; the given values are taken as they are. */
    @Suppress("UNUSED_PARAMETER")
    constructor(route: String, label: String, iconRes: Int?, icon: ImageVector?, mask: Int) : this(route, label, iconRes, icon)
}
