/*
 * Function object whose behaviour is picked by mode: mode 0 tests whether an Area passes a filter,
 * and mode 1 invalidates the node of every area held in the selection's state.
 */
package unnamed

import kotlin.jvm.functions.Function1

class AreaSelectionFunction private constructor(
    val mode: Int,
    val selection: AreaTrackerNode?
) : Function1<Any?, Any?> {

    /**
     * The scope argument is never stored; this constructor only selects mode 0.
     */
    constructor(scope: us2, selection: AreaTrackerNode?) :
            this(0, selection)

    constructor(selection: AreaTrackerNode?) :
            this(1, selection)

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val hazeArea = value as Area
                // Passes when no selection is set or the layer depth is negative, e.g. -1f passes
                // and 0f does not.
                selection == null ||
                        hazeArea.layer.depth() < 0f
            }

            else -> {
                // The value is only cast, so anything other than a Long throws; selection must be
                // non-null here or !! throws.
                value as Long
                val areas = selection!!.state.areas.iterator()
                while (areas.hasNext()) {
                    AreaNodes.invalidate(areas.next().node)
                }
                Unit
            }
        }
    }
}
