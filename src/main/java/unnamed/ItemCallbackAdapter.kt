/*
 * Routes one four-argument callback to one of two HomeViewModel actions. Mode 0 opens an item
 * through HomeItemActions. Any other mode sends an OpenContentEvent built from the same four
 * arguments.
 */
package unnamed

import kotlin.jvm.functions.Function4

class ItemCallbackAdapter(val target: HomeViewModel, val mode: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit {
        if (mode == 0) {
            val itemId = p1 as String
            val title = p2 as String
            val apiType = p4 as String
            HomeItemActions.open(target, itemId, title, p3 as String?, apiType, null)
        } else {
            val contentId = p1 as String
            val malName = p2 as Int?
            val aniListId = p3 as Int?
            val hasJikanId = p4 as Boolean
            // The arguments are reordered here: p2 and p3 come first, p1 is placed third and p4
            // last.
            target.onEvent(OpenContentEvent(malName, aniListId, contentId, hasJikanId))
        }
    }
}
