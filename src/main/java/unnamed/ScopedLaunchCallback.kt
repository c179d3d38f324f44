/*
 * Turns a one-argument callback into a coroutine launch that nobody waits on. invoke casts the
 * argument to the type its switchId expects, wraps owner, that value and a fixed code in an action
 * object, and starts it in scope. Several switchIds share one action class and differ only in the
 * code they pass. The Job from launch is dropped and Unit comes back at once, so callers cannot
 * wait for or cancel the work through this call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The launched work belongs to scope, not to this callback object.
 */
class ScopedLaunchCallback(val scope: CoroutineScope, val owner: ActionHandler2, val switchId: Int) :
    (Any?) -> Any? {
    /**
     * The cast runs before launch, so a null or wrongly typed arg throws here and nothing is
     * started. The Float branches reject a Double, because boxed numbers are not converted.
     */
    override fun invoke(arg: Any?): Any? {
        when (switchId) {
            0 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 13)); return Unit }
            1 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 15)); return Unit }
            2 -> { val booleanValue = arg as Boolean; scope.launch(block = BooleanAction(owner, booleanValue, null, 9)); return Unit }
            // ArgAction and EngineAction take their code as the first argument, unlike the other
            // action classes, which take it last.
            3 -> { val ct = arg as DisplayMode; scope.launch(block = ArgAction(27, owner, ct, null)); return Unit }
            4 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 16)); return Unit }
            // Branches 5 and 6 take the same kind of Set but pass codes 0 and 1, so one selection
            // can feed two different SetAction behaviours.
            5 -> { val selected = arg as Set<*>; scope.launch(block = SetAction(owner, selected, null, 0)); return Unit }
            6 -> { val selected = arg as Set<*>; scope.launch(block = SetAction(owner, selected, null, 1)); return Unit }
            7 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 17)); return Unit }
            8 -> { val preference = arg as PlayerEngineType; scope.launch(block = ArgAction(29, owner, preference, null)); return Unit }
            9 -> { val engine = arg as PlayerEngine; scope.launch(block = EngineAction(0, owner, engine, null)); return Unit }
            10 -> { val s = arg as String; scope.launch(block = StringAction(owner, s, null, 5)); return Unit }
            11 -> { val s = arg as String; scope.launch(block = StringAction(owner, s, null, 6)); return Unit }
            12 -> { val s = arg as String; scope.launch(block = StringAction(owner, s, null, 2)); return Unit }
            13 -> { val s = arg as String; scope.launch(block = StringAction(owner, s, null, 3)); return Unit }
            14 -> { val channels = arg as AudioChannels; scope.launch(block = ArgAction(21, owner, channels, null)); return Unit }
            15 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 2)); return Unit }
            16 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 0)); return Unit }
            17 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 3)); return Unit }
            18 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 1)); return Unit }
            19 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 2)); return Unit }
            20 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 3)); return Unit }
            21 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 4)); return Unit }
            22 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 5)); return Unit }
            23 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 6)); return Unit }
            24 -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 7)); return Unit }
            25 -> { val floatValue = arg as Float; scope.launch(block = FloatAction(owner, floatValue, null, 0)); return Unit }
            26 -> { val floatValue = arg as Float; scope.launch(block = FloatAction(owner, floatValue, null, 1)); return Unit }
            27 -> { val intValue = arg as Int; scope.launch(block = IntAction(owner, intValue, null, 4)); return Unit }
            // Any switchId above 28 or below 0 falls to the final branch, which treats arg as a
            // Boolean and uses FlagAction code 8.
            28 -> { val mode = arg as LayoutMode; scope.launch(block = ArgAction(22, owner, mode, null)); return Unit }
            else -> { val booleanValue = arg as Boolean; scope.launch(block = FlagAction(owner, booleanValue, null, 8)); return Unit }
        }
    }
}
