/*
 * Holds the locals of LibraryRepositoryImpl.loadEntries while that call is suspended, including
 * the entry input, map and iterator values and the int and boolean slots. Resuming records the
 * result, sets the top bit of label and calls loadEntries again with null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LibrarySyncContinuation(val host: LibraryRepositoryImpl, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var entryInput: LibraryEntryInput? = null
    var entries: Map<*, *>? = null
    var `L$0`: Any? = null
    var iterator: Iterator<*>? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Map<*, *>? = null
    var `I$0`: Int = 0
    var `I$1`: Int = 0
    var `I$2`: Int = 0
    var `Z$0`: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or kotlin.Int.MIN_VALUE
        return host.loadEntries(null, this) as Any?
    }
}
