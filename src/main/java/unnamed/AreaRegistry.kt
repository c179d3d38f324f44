package unnamed

import androidx.compose.runtime.mutableStateListOf

/** The areas currently tracked on screen. */
class AreaRegistry {
    val areas: MutableList<Area> = mutableStateListOf()

    fun remove(area: Area) = areas.remove(area)
}
