/*
 * Single callback class whose case index chooses what to do with the incoming value and the shared
 * state it was built with, mostly storing the value, setting true, or passing focus status to
 * BuilderUtils.update.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaCastMember

internal class StateSetterAction(
    private val caseIndex: Int,
    private val state: ValueState<Any?>
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val h = o
        when (caseIndex) {
            0 -> { state.value = true }
            1 -> { BuilderUtils.update(h as FocusStatus, state) }
            2 -> { state.value = true }
            3 -> { state.value = h as MediaInfo? }
            4 -> { state.value = h as MetaCastMember }
            5 -> { state.value = h as Coordinator? }
            6 -> {
                val fs = h as FocusStatus
                // Stores true when either focus flag is set.
                state.value = fs.isFocused || fs.hasFocus
            }
            7 -> {
                setContentDescription2(h as SemanticsReceiver, 3)
                // Marks the receiver selected only while the set held in the state is empty.
                setSelected(h, (state.value as Set<*>).isEmpty() as Boolean)
            }
            8 -> { state.value = h as TorrentSection }
            // Here the state holds a callback rather than a value; it is called with the entry and
            // the state is left unchanged.
            9 -> { (state.value as Function1<Any?, Unit>).invoke(h as ListEntry?) }
            10 -> { BuilderUtils.update(h as FocusStatus, state) }
            11 -> { state.value = h as Boolean }
            12 -> { state.value = true }
            13 -> { BuilderUtils.update(h as FocusStatus, state) }
            14 -> { BuilderUtils.update(h as FocusStatus, state) }
            15 -> { BuilderUtils.update(h as FocusStatus, state) }
            16 -> { state.value = h as ListEntry? }
            17 -> { state.value = h as ListEntry? }
            18 -> { BuilderUtils.update(h as FocusStatus, state) }
            19 -> { BuilderUtils.update(h as FocusStatus, state) }
            20 -> { BuilderUtils.update(h as FocusStatus, state) }
            21 -> { BuilderUtils.update(h as FocusStatus, state) }
            22 -> { BuilderUtils.update(h as FocusStatus, state) }
            23 -> { state.value = h as String }
            24 -> { BuilderUtils.update(h as FocusStatus, state) }
            25 -> { state.value = true }
            26 -> { state.value = h as Boolean }
            27 -> { BuilderUtils.update(h as FocusStatus, state) }
            28 -> { BuilderUtils.update(h as FocusStatus, state) }
            else -> {
                // Fallback case keeps strings of at most 20 characters: a 21-character string is
                // dropped and the previous value stays.
                if ((h as String).length <= 20) state.value = h
            }
        }
    }
}
