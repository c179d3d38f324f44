/*
 * Stores the spilled arguments of `LoadService.load` (name, value, source, target, extra and
 * timeout) while it is suspended. `invokeSuspend` records the result, sets the sign bit of
 * `labelState`, and re-enters `load` with placeholder arguments, so the real values must come from
 * these fields.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
	val owner: LoadService,
	completion: ContinuationImpl
) : ContinuationImpl(completion) {

	var name: String? = null
	var value: Any? = null
	var source: LoadSource? = null
	var target: LoadTarget? = null
	var extra: Any? = null
	var timeoutMillis: Long = 0

	var result: Any? = null
	var labelState: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		labelState = labelState or Int.MIN_VALUE
		return owner.load(null, null, null, null, 0, this)
	}
}
