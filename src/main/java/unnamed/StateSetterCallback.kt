/*
 * One callback type serves many UI inputs: the variant decides how the incoming value is cast and
 * written into the shared state holder, or handed to FocusStateHelper or FocusSettings instead. A
 * value of the wrong type makes the cast throw rather than being ignored.
 */
package unnamed

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem

public class StateSetterCallback(private val variant: Int, private val state: StateHolder<Any?>) : Function1<Any?, Unit> {
    public override operator fun invoke(it: Any?) {
        when (variant) {
            0 -> state.value = it as AllowanceType
            1 -> state.value = (it as AvatarCatalogItem?)?.displayName
            2 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            3 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            4 -> {
                val filter: String = it as String
                // Longer inputs are dropped and the state keeps its old value. For example, a
                // 21-character string changes nothing, while a 20-character one is stored.
                if (filter.length <= 20) {
                    state.value = filter
                }
            }
            5 -> state.value = (it as AvatarCatalogItem?)?.displayName
            6 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            7 -> state.value = it as TraktRating
            8 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            // Variants 9 to 11 store a fixed tag string when the flag is true and null when it is
            // false.
            9 -> state.value = (if (it as Boolean) "type" else null)
            10 -> state.value = (if (it as Boolean) "catalog" else null)
            11 -> state.value = (if (it as Boolean) "genre" else null)
            12 -> state.value = (it as FocusChangeImpl).isFocused()
            13 -> state.value = it as Boolean
            14 -> state.value = it as Boolean
            15 -> state.value = (it as FocusChangeImpl).isFocused()
            16 -> state.value = it as Boolean
            17 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            18 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            19 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            20 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            21 -> state.value = it as String
            22 -> state.value = it as String
            23 -> state.value = it as String
            24 -> FocusStateHelper.applyFocus(it as FocusChangeImpl, state)
            25 -> state.value = it as ChosenItem
            // Here the state is only read, and focus is allowed only while its int value is 0.
            26 -> (it as FocusSettings).setCanFocus(IntStates.unwrapIntValue(state) == 0)
            27 -> state.value = it as Boolean
            // Variant 28 accepts null, while every variant above 28 falls through to the Boolean
            // cast below.
            28 -> state.value = it as String?
            else -> state.value = it as Boolean
        }
    }
}
