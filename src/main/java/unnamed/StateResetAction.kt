package unnamed

class StateResetAction(
    val primaryState: MutableState,
    val newValue: String?,
    val secondaryState: MutableState,
    val kind: Int
) : ()->Any
{
    // Takes newValue first; it only reorders the arguments.
    constructor(
        newValue: String?,
        primaryState: MutableState,
        secondaryState: MutableState,
        kind: Int
    ) : this(primaryState, newValue, secondaryState, kind)

    override fun invoke(): Any
    {
        when (kind) {
            0 ->
            {
                // Writes only when primary is false, secondary is unset, or already equal;
                // otherwise the existing secondary value is kept.
                if (!(primaryState.value as Boolean) ||
                    secondaryState.value == null ||
                    secondaryState.value == newValue
                ) secondaryState.value = newValue
            }
            else ->
            {
                primaryState.value = newValue
                secondaryState.value = null
            }
        }
        return Unit
    }
}
