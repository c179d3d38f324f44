package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** One choice of an option picker dialog: the value it stands for, its label and an optional line below. */
data class PickerOption(
    val value: Any?,
    val label: String,
    val description: String? = null,
    val icon: ImageVector? = null,
    val enabled: Boolean = true,
) {
    /** The form with the defaults mask: a set bit 3 or 4 takes the default icon or enabled flag. */
    constructor(value: Any?, label: String, description: String?, icon: ImageVector?, enabled: Boolean?, defaults: Int) : this(
        value,
        label,
        description,
        if ((defaults and 8) != 0) null else icon,
        if ((defaults and 16) != 0 || enabled == null) true else enabled,
    )
}
