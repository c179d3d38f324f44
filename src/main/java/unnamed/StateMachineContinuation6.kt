/*
 * Holds the suspended state of ListMembershipRepository.applyMembershipChanges: label and the
 * three spill slots keep its progress, and invokeSuspend stores the resume value, then re-enters
 * that function with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of applyMembershipChanges; the sign bit of label marks a resumed call.
class StateMachineContinuation6(
    @JvmField val repository: ListMembershipRepository,
    completion: ContinuationImpl,
) : ContinuationImpl(
    completion,
) {
    @JvmField
    var label: Int = 0

    @JvmField
    var firstSpill: Any? = null

    @JvmField
    var secondSpill: Any? = null

    @JvmField
    var thirdSpill: Any? = null

    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(
        result: Result<Any?>,
    ): Any? {
        // Stored before re-entry so the resumed function can read the value passed to resume.
        this.result = result.value
        this.label =
            this.label or Int.MIN_VALUE

        return repository
            .applyMembershipChanges(
                null,
                null,
                this,
            )
    }
}
