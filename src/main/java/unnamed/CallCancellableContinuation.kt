package unnamed

/** kotlinx.coroutines' CancellableContinuation, as RetryCheckCoroutine names it. */
typealias CallCancellableContinuation = kotlinx.coroutines.CancellableContinuation<*>
