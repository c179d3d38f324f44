/*
 * Kind 0 tests whether an addon name has a rank; any other kind returns an indexed subtitle's
 * addon rank, or Int.MAX_VALUE when that addon is unranked.
 */
package unnamed

import com.sysalin.tv.domain.model.Subtitle

class AddonOrderFunction(val orderByAddon: LinkedHashMap<String, Int>, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> orderByAddon.containsKey(p1 as String)
        else -> {
            val value = p1 as IndexedValue<*>
            val addonName = (value.component2() as Subtitle).addonName
            orderByAddon[addonName] ?: Int.MAX_VALUE
        }
    }
}
