/*
 * Decides whether a gesture ends as Drag, Up or Cancel. It first awaits a suspending call that
 * also fills the shared threshold reference, and only then inspects the receiver's first element.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun io7.resolveDrag(swipeThreshold: Long, threshold: Ref.LongRef): DragOutcome {
    val tap = c(swipeThreshold, DispatchFunction(threshold, 14)) as sq5?
    // The packed offset must not be the "unspecified" marker
    val dragged = tap != null && (threshold.element and 0x7fffffff7fffffffL) != 0x7FC000007FC00000L
    if (dragged) {
        return DragOutcome.Drag
    } else {
        val contact = this.j.w.a.first() as sq5
        // The first element is consumed only when yz3.t accepts it.
        return if (yz3.t(contact)) {
            contact.consume()
            DragOutcome.Up
        } else {
            DragOutcome.Cancel
        }
    }
}
