// Stand-in for androidx.tv:tv-material (not served by Maven Central): the navigation drawer's state.
package androidx.tv.material3

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

enum class DrawerValue { Closed, Open }

/** Whether the drawer is open; reads recompose when it changes. */
class DrawerState(initialValue: DrawerValue = DrawerValue.Closed) {
    var currentValue by mutableStateOf(initialValue)
        private set

    fun setValue(value: DrawerValue) {
        currentValue = value
    }
}

/** The receiver of a drawer's content. */
interface NavigationDrawerScope
