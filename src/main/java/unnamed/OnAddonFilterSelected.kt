/*
 * A compose event carrying a selected addon name, which may be null.
 */
package unnamed

data class OnAddonFilterSelected(
    val addonName: String?,
) : ComposeEvent()
