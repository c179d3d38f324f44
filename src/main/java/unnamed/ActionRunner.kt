package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/**
 * kind 0 retargets a transition and kind 1 opens a preview and closes the menu; holder and second
 * mean different things for each kind.
 */
class ActionRunner private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val holder: Any?,
    @JvmField val second: Any?,
    @JvmField val last: Any?,
) : () -> Unit {
    constructor(start: Float?, state: TransitionState, end: Float?, target: TransitionTarget) :
        this(0, start, state, end, target)

    constructor(onOpen: Function3<Any?, Any?, Any?, Any?>, preview: MetaPreview, row: RowState, menu: MenuController) :
        this(1, onOpen, row, preview, menu)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val start = first as Float?
                val state = holder as TransitionState
                val end = second as Float?
                val target = last as TransitionTarget
                // Compared as boxed values, so equals() semantics apply.
                if (first != state.startValue || second != state.endValue) {
                    state.startValue = start
                    state.endValue = end
                    state.transition = ValueTransition(target, TransitionDefaults.DEFAULT, start, end, null)
                    state.signals.changed.setValue(true)
                    state.settled = false
                    state.active = true
                }
            }
            else -> {
                val onOpen = first as Function3<Any?, Any?, Any?, Any?>
                val preview = second as MetaPreview
                val row = holder as RowState
                val menu = last as MenuController
                // The open callback runs before the menu closes.
                onOpen.invoke(preview.id, preview.apiType, row.rowKey)
                menu.close()
            }
        }
    }
}
