/*
 * Runs small coroutine bodies that take one value and a continuation, with the integer variant
 * choosing which body runs. invoke calls create to get a fresh instance, which copies the variant
 * and stores the argument in receiver. It then runs invokeSuspend straight away with a success
 * result. Most variants test a state object and return a Boolean. Others edit preferences, switch
 * P2P on a controller's engine or rebuild a cached account, and return Unit or a Pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

// Several two-argument suspend lambdas share this class: `variant` selects the body
// and `receiver` holds the lambda's first argument.
class P2pStateLambda(val variant: Int, completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Only create sets this, on the new instance; an instance built by the one-argument
     * constructor keeps it null.
     */
    var receiver: Any? = null

    /**
     * Builds a template with no completion; invoke on it works on a copy made by create.
     */
    constructor(variant: Int) : this(variant, null)

    /**
     * Each call returns a new instance, so separate invocations never share a receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        val lambda: P2pStateLambda = P2pStateLambda(this.variant, completion as Continuation<Any?>)
        lambda.receiver = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The success(Unit) result starts the body at its first step; no variant suspends, so this
        // call's return value is the final result.
        return (create(p1, p2 as Continuation<*>) as P2pStateLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Throws the stored exception if the result is a failure, before any body runs.
        result.getOrThrow()
        when (variant) {
            // Only variant 0 returns true for IdleState; variant 1 and most later ones negate the
            // same test, so IdleState gives false there.
            0 -> return this.receiver is AddonResult.IdleState
            1 -> return (this.receiver is AddonResult.IdleState).not()
            2 -> {
                val edit = this.receiver as PreferenceEditor
                var key = SettingKeys.primaryKey
                // Of the two keys, only the secondary key is written here.
                edit.putString(SettingKeys.secondaryKey, "")
                return kotlin.Unit.INSTANCE
            }
            3 -> {
                val edit2 = this.receiver as PreferenceEditor
                // Removes both keys from the editor.
                edit2.remove(SettingKeys.primaryKey)
                edit2.remove(SettingKeys.secondaryKey)
                return kotlin.Unit.INSTANCE
            }
            // True when the list has at least one element; a receiver that is not a List throws
            // ClassCastException.
            4 -> return ((this.receiver as List<*>).isEmpty()).not()
            5 -> return ((this.receiver as DeviceGroup).tracks.isEmpty()).not()
            6 -> return (this.receiver is AddonResult.IdleState).not()
            7 -> return (this.receiver is AddonResult.IdleState).not()
            8 -> return (this.receiver is AddonResult.IdleState).not()
            // True for Success or Connecting and false for any other state, IdleState included.
            9 -> { val s = this.receiver; return (s is AddonResult.Success) || (s is AddonResult.Connecting) }
            10 -> { val s = this.receiver; return (s is AddonResult.Success) || (s is AddonResult.Connecting) }
            11 -> { val s = this.receiver; return (s is AddonResult.Success) || (s is AddonResult.Connecting) }
            12 -> return (this.receiver is AddonResult.IdleState).not()
            13 -> return (this.receiver is AddonResult.IdleState).not()
            14 -> return (this.receiver is AddonResult.IdleState).not()
            15 -> { val s = this.receiver; return (s is AddonResult.Success) || (s is AddonResult.Connecting) }
            16 -> return (this.receiver is AddonResult.IdleState).not()
            17 -> return (this.receiver is AddonResult.IdleState).not()
            18 -> return (this.receiver is AddonResult.IdleState).not()
            19 -> return (this.receiver is AddonResult.IdleState).not()
            20 -> return (this.receiver is AddonResult.IdleState).not()
            21 -> {
                val c = this.receiver as CachedAccount
                val lib: SyncLibrary? = c.library
                // The copy's library, when present, has its error cleared, and a null library
                // stays null; the Pair's second element is always Unit.
                return kotlin.Pair(c.copy(library = if (lib != null) lib.copy(error = null) else null), kotlin.Unit.INSTANCE)
            }
            // True when the map holds at least one entry.
            22 -> return ((this.receiver as Map<*, *>).isEmpty()).not()
            23 -> return (this.receiver is AddonResult.IdleState).not()
            24 -> return (this.receiver is AddonResult.IdleState).not()
            // Variant 25 turns P2P off and variant 26 turns it on, both through the controller's
            // engine.
            25 -> {
                (this.receiver as P2pController).engine.setP2pEnabled(false)
                return kotlin.Unit.INSTANCE
            }
            26 -> {
                (this.receiver as P2pController).engine.setP2pEnabled(true)
                return kotlin.Unit.INSTANCE
            }
            // Variants 27 to 29 and any value without its own branch use the non-idle check.
            27 -> return (this.receiver is AddonResult.IdleState).not()
            28 -> return (this.receiver is AddonResult.IdleState).not()
            29 -> return (this.receiver is AddonResult.IdleState).not()
            else -> return (this.receiver is AddonResult.IdleState).not()
        }
    }
}
