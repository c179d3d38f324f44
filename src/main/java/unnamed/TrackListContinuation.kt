/*
 * Carries the suspended state of CatalogHolder.loadCatalog. The list fields hold values across
 * suspensions, and the label marks where the call left off.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class TrackListContinuation(
    val owner: CatalogHolder,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var items: List<Any?>? = null
    var workingList: ArrayList<Any?>? = null
    var resultList: ArrayList<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        // Stores the Result's raw inner value rather than the Result itself, so a failure stays in
        // its wrapped form and is not thrown here. The sign bit of label is then set and
        // loadCatalog is re-entered with this object.
        this.result = p1.value
        this.label = this.label or Int.MIN_VALUE
        return this.owner.loadCatalog(this)
    }
}
