/*
 * Exposes one Material icon for each settings tab, plus a watch-party tab and an unlisted
 * category, as read-only top-level properties. Each one is a getter with no backing field, so
 * every read fetches its vector from the Icons set again.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

// The icons of the settings tabs and rail categories that have no icon written at their use.
val ExperienceTabIcon: ImageVector get() = Icons.Filled.Tune
val AppearanceTabIcon: ImageVector get() = Icons.Filled.Palette
val LayoutTabIcon: ImageVector get() = Icons.Filled.Dashboard
val ContentDiscoveryTabIcon: ImageVector get() = Icons.Filled.Explore
/**
 * Playback takes the Rounded play arrow, the only icon here that does not come from the Filled
 * style.
 */
val PlaybackTabIcon: ImageVector get() = Icons.Rounded.PlayArrow
val TrackingTabIcon: ImageVector get() = Icons.Filled.Sync
val AboutTabIcon: ImageVector get() = Icons.Filled.Info
val AdvancedTabIcon: ImageVector get() = Icons.Filled.Build
val DebugTabIcon: ImageVector get() = Icons.Filled.BugReport
val WatchPartyTabIcon: ImageVector get() = Icons.Filled.Groups
/**
 * The unlisted category gets the generic settings gear.
 */
val UnlistedCategoryIcon: ImageVector get() = Icons.Filled.Settings
