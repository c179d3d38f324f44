/*
 * A no-argument action that writes newValue into two MutableStates in a way chosen by kind.
 */
package unnamed

class StateResetAction(
    val primaryState: MutableState<Any?>,
    val newValue: String?,
    val secondaryState: MutableState<Any?>,
    val kind: Int
) : ()->Any
{
    // Takes newValue first but builds the same object as the primary constructor.
    constructor(
        newValue: String?,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>,
        kind: Int
    ) : this(primaryState, newValue, secondaryState, kind)

    override fun invoke(): Any
    {
        when (kind) {
            0 ->
            {
                // primaryState must hold a Boolean. secondaryState changes only when that flag is
                // false or it is unset; if it already equals newValue, the write leaves it the
                // same.
                if (!(primaryState.value as Boolean) ||
                    secondaryState.value == null ||
                    secondaryState.value == newValue
                ) secondaryState.value = newValue
            }
            else ->
            {
                // Any kind other than 0 sets the primary value and clears the secondary one.
                primaryState.value = newValue
                secondaryState.value = null
            }
        }
        return Unit
    }
}
