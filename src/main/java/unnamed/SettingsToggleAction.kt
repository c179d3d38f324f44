/*
 * Turns a settings control's new value into a coroutine launched in the given scope that writes
 * that value through the owner. The variant chooses which update lambda is created and how the
 * argument is cast: Boolean for most toggles, Int for numeric settings, and enum values for the
 * conversion, frame-rate, auto-play and source-scope modes. The trailing or leading number handed
 * to each update lambda selects the setting it changes, so two variants passing the same lambda
 * type must keep distinct numbers.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsToggleAction(
    val scope: CoroutineScope,
    val owner: SettingsOwner,
    val variant: Int,
) : Function1<Any?, Any?> {
    /**
     * The argument must match the cast in the chosen branch; for example variant 1 with a Boolean
     * throws ClassCastException before anything is launched.
     */
    override fun invoke(p1: Any?): Any {
        when (variant) {
            0 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 9))
            1 -> scope.launch(block = IntSettingUpdate(owner, p1 as Int, null, 5))
            2 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 10))
            3 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 11))
            4 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 12))
            5 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 13))
            6 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 14))
            7 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 15))
            // For ModeSettingUpdate the selecting number comes first, for example 23 here, ahead
            // of the owner.
            8 -> scope.launch(block = ModeSettingUpdate(23, owner, p1 as DvConversionMode, null))
            9 -> scope.launch(block = ModeSettingUpdate(25, owner, p1 as FrameRateMatchingMode, null))
            10 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 16))
            11 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 17))
            12 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 18))
            13 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 19))
            14 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 20))
            15 -> scope.launch(block = AutoPlayModeUpdate(owner, p1 as AutoPlayMode, null, 1))
            16 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 21))
            17 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 22))
            18 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 23))
            19 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 24))
            20 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 25))
            21 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 26))
            22 -> scope.launch(block = IntSettingUpdate(owner, p1 as Int, null, 6))
            23 -> scope.launch(block = IntSettingUpdate(owner, p1 as Int, null, 7))
            24 -> scope.launch(block = ModeSettingUpdate(24, owner, p1 as AutoPlaySourceScope, null))
            25 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 27))
            26 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 28))
            27 -> scope.launch(block = BooleanSettingUpdate(owner, p1 as Boolean, null, 29))
            28 -> scope.launch(block = ToggleSettingUpdate(owner, p1 as Boolean, null, 0))
            else -> scope.launch(block = ToggleSettingUpdate(owner, p1 as Boolean, null, 1))
        }
        // The launch is not awaited, so the caller gets Unit immediately and the write finishes
        // later; a failure inside the launched update does not surface here.
        return Unit
    }
}
