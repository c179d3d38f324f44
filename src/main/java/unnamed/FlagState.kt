package unnamed

import androidx.compose.runtime.MutableState

/** A holder of one boolean flag that `DelayedFlagSetter` sets after its delay. */
interface FlagState {
    val flag: MutableState<Boolean>
}
