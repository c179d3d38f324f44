package unnamed

import androidx.tv.material3.NavigationDrawerScope

/** The scope the drawer content is composed in. */
class DrawerContentScope : NavigationDrawerScope
