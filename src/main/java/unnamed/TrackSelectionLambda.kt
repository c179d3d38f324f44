/*
 * Runs one polling step per loop pass, each pass reading the main state then the final state
 * before updating the references.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * Repeatedly reads the main and final states and keeps [currentRef] and [selectedRef]
 * in step with the holders it reports, until one of the stop conditions is met.
 */
internal suspend fun StreamRepository.trackSelection(
    forcedRef: Ref.BooleanRef,
    currentRef: Ref.ObjectRef<SessionHolder>,
    selectedRef: Ref.ObjectRef<SessionHolder?>
) {
    while (true) {
        var done = false
        var result = loadState(ResolveSession.Main)
        val changes = result.changes
        var currentGroup: Boolean
        var remaining = changes
        val it = remaining
        // Starts true so an empty change list, or one where every change passes the token check,
        // ends the loop.
        currentGroup = true
        for (element in it) {
            if (PreferenceKeys.cancellationTokenLike(element)) continue
            currentGroup = false
            break
        }
        if (currentGroup) done = true
        // Any consumed or out-of-bounds change also ends the loop.
        for (element in changes) {
            val iterable = element
            if (iterable.isConsumed) {
                done = true
                break
            }
            if (PreferenceKeys.isOutOfBounds(iterable, this.config.margin, this.extent)) {
                done = true
                break
            }
        }
        // Type 2 records the forced flag in addition to stopping.
        if (result.type == 2) {
            forcedRef.element = true
            done = true
        }

        val finalState = loadState(ResolveSession.Final)
        for (element in finalState.changes) {
            if (element.isConsumed) {
                done = true
                break
            }
        }

        // The follow-up selection is taken from the main state's holders.
        if (SuspendCallHelper.isReleased(result, currentRef.element.id)) {
            val defaultVal = result.changes.firstOrNull { it.pressed }
            // With no pressed change the function returns at once, even when done is still false.
            if (defaultVal == null) return
            currentRef.element = defaultVal
            selectedRef.element = defaultVal
        } else {
            // Otherwise selectedRef follows the change with the current id, becoming null if none
            // matches.
            val match = result.changes.firstOrNull { AppUtils.sameId(it.id, currentRef.element.id) }
            selectedRef.element = match
        }

        // Exit is deferred until both references are updated from this pass.
        if (done) return
    }
}
