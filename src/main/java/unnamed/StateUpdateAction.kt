/*
 * One callback type backs many state updates, and the integer kind picks which update runs. Each
 * case casts its argument to the type that case expects and writes one or both of two shared
 * MutableValue holders. An argument of the wrong type makes the cast throw ClassCastException. In
 * some cases the order of the reads and writes decides the result.
 */
package unnamed

import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile

/**
 * Shared state-update callback; [kind] selects which update is applied to
 * [primaryState] and [secondaryState].
 */
class StateUpdateAction(private val primaryState: MutableValue<Any?>, private val secondaryState: MutableValue<Any?>, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when(kind){
            0 -> {
                // The secondary flag becomes false only when the argument is false and the
                // ScreenState in primary is neither loading nor has an error.
                if (!(p0 as Boolean) && !(primaryState.value as ScreenState).isLoading && (primaryState.value as ScreenState).error == null) {
                    secondaryState.value = false
                }
            }
            1 -> {
                // Primary becomes the previous focus target and secondary the next one; a null
                // holder leaves that direction as it was.
                val j = p0 as focusProperties
                if ((primaryState.value as FocusTarget?) != null) {
                    j.setPrevious(primaryState.value as FocusTarget)
                }
                if ((secondaryState.value as FocusTarget?) != null) {
                    j.setNext(secondaryState.value as FocusTarget)
                }
            }
            2 -> {
                val o = p0 as ViewMode
                // Choosing a new value here always clears the secondary holder.
                primaryState.value = o
                secondaryState.value = null
            }
            3 -> {
                val u = p0 as AppTheme?
                val tv = MainActivity.launchCount
                // The theme is stored only while the primary flag is false.
                if (!(primaryState.value as Boolean)) {
                    secondaryState.value = u
                }
            }
            4 -> {
                val o = p0 as String
                primaryState.value = o
                secondaryState.value = null
            }
            5 -> {
                val u = p0 as UserProfile?
                primaryState.value = u?.id
                val avatarhax = u?.avatarColorHex
                // When there is no profile or no color hex, a fixed fallback color is used
                // instead.
                secondaryState.value = ColorValue(if(u!= null && avatarhax!=null) ColorParser.parseHex(avatarhax) else ng0.f(4283782485))
            }
            6 -> {
                val u = p0 as ProfileBackgroundCatalogItem
                secondaryState.value = 
                if ((primaryState.value as String?) == null && (secondaryState.value as String?) == u.id) {
                    null
                } else {
                    u.id
                }
                primaryState.value = null
            }
            7 -> {
                val o = p0 as UserProfile
                // The flag is set before the profile is stored.
                primaryState.value = true
                secondaryState.value = o
            }
            8 ->{
                val u = p0 as AvatarCatalogItem
                // Picking the selected avatar again deselects it and resets the color to a fixed
                // default. A new avatar with a null bgColor keeps the previous color.
                if ((primaryState.value as String?) == u.id) {
                    primaryState.value = null
                    secondaryState.value = "#1E88E5"
                } else {
                    primaryState.value = u.id
                    u.bgColor?.let { secondaryState.value = it }
                }
            }
            9 -> {
                val section = p0 as HomeSection
                // The Hub section updates only secondary; every other section updates both
                // holders.
                if(section!= HomeSection.Hub) {
                    primaryState.value = p0
                }
                secondaryState.value = p0
            }
            else -> {
                // Any kind outside 0 to 9 behaves exactly like kind 9.
                val section = p0 as HomeSection
                if(section!= HomeSection.Hub) {
                    primaryState.value = p0
                }
                secondaryState.value = p0
            }
        }
    }
}
