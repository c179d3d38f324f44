/*
 * Resumes SettingReader.readSetting after a suspension, holding the resumed result and a state
 * label between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val owner: SettingReader,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    /**
     * Starts at 0; invokeSuspend sets its top bit on every resume and leaves the low bits as they
     * were.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells readSetting that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.readSetting(0, this)
    }
}
