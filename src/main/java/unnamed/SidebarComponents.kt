package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/**
 * The app's sidebar beside the NavHost: the profile header, then one entry per top-level route.
 * SidebarDrawer is the TV form (collapsed to icons unless expanded), SidebarContent the plain column.
 * A pick is stored as the last route and the controller is taken to it. The two entry points take
 * the composer and changed flags as their Java caller passes them.
 */
object SidebarComponents {

    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SidebarDrawer(
        backOverlayVisible: MutableState<Boolean>,
        navController: NavHostController,
        selectedRoute: String?,
        topLevelRoutes: Set<String>,
        items: List<SidebarItem>,
        activeRoute: String,
        navigationActions: NavigationActions,
        compact: Boolean,
        blurEnabled: Boolean,
        expanded: Boolean,
        profileName: String,
        avatarColorHex: String,
        profileLabel: String?,
        hasMultipleProfiles: Boolean,
        onProfileMenu: () -> Unit,
        onRoutePicked: (String) -> Unit,
        onAccount: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            SidebarColumn(items, selectedRoute, expanded && !compact, profileName, avatarColorHex, profileLabel,
                hasMultipleProfiles, onProfileMenu, onAccount) { route ->
                onRoutePicked(route)
                navigationActions.navigateTopLevel(navController, route)
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SidebarContent(
        backOverlayVisible: MutableState<Boolean>,
        navController: NavHostController,
        selectedRoute: String?,
        topLevelRoutes: Set<String>,
        items: List<SidebarItem>,
        activeRoute: String,
        compact: Boolean,
        profileName: String,
        avatarColorHex: String,
        profileLabel: String?,
        hasMultipleProfiles: Boolean,
        onProfileMenu: () -> Unit,
        onRoutePicked: (String) -> Unit,
        onAccount: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            SidebarColumn(items, selectedRoute, !compact, profileName, avatarColorHex, profileLabel,
                hasMultipleProfiles, onProfileMenu, onAccount) { route ->
                onRoutePicked(route)
                if (navController.currentDestination?.route != route) {
                    navController.navigate(route) {
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /** Sets the search-active flag. */
    @JvmStatic
    fun setSearchActive(state: MutableState<Boolean>, active: Boolean) {
        state.value = active
    }

    /** Sets the search-visible flag. */
    @JvmStatic
    fun setSearchVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    @Composable
    private fun SidebarColumn(
        items: List<SidebarItem>,
        selectedRoute: String?,
        showLabels: Boolean,
        profileName: String,
        avatarColorHex: String,
        profileLabel: String?,
        hasMultipleProfiles: Boolean,
        onProfileMenu: () -> Unit,
        onAccount: () -> Unit,
        onPick: (String) -> Unit,
    ) {
        val avatarColor = runCatching { Color(android.graphics.Color.parseColor(avatarColorHex)) }.getOrDefault(Color.Gray)
        Column(
            modifier = Modifier.fillMaxHeight().width(if (showLabels) 220.dp else 72.dp).padding(vertical = 24.dp, horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The header opens the profile menu when there is another profile to switch to,
            // the account otherwise.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable { if (hasMultipleProfiles) onProfileMenu() else onAccount() }
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(32.dp).background(avatarColor, CircleShape), contentAlignment = Alignment.Center) {
                    Text(profileName.take(1).uppercase(), color = Color.White)
                }
                if (showLabels) {
                    Spacer(Modifier.width(12.dp))
                    Text(profileLabel ?: profileName, color = Color.White)
                }
            }
            Spacer(Modifier.size(16.dp))
            for (item in items) {
                val selected = item.route == selectedRoute
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(if (selected) Color.White.copy(alpha = 0.15f) else Color.Transparent, RoundedCornerShape(8.dp))
                        .clickable { onPick(item.route) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val tint = if (selected) Color.White else Color.White.copy(alpha = 0.7f)
                    when {
                        item.iconRes != null -> Icon(painterResource(item.iconRes), contentDescription = item.label, tint = tint)
                        item.icon != null -> Icon(item.icon, contentDescription = item.label, tint = tint)
                    }
                    if (showLabels) {
                        Spacer(Modifier.width(12.dp))
                        Text(item.label, color = tint)
                    }
                }
            }
        }
    }
}
