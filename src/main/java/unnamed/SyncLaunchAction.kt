/*
 * Click action with two modes, fixed by the constructor that built it; all fields are shared and
 * their meaning depends on kind. Kind 0 handles a section key: the two special keys reset counter
 * and holder.index and bump their own counter. Any other key resets that section's reveal index
 * and launches SectionRevealLambda. Kind 1 runs the pending action if a reveal is in progress.
 * Otherwise it resets the section's count, marks the section active, bumps the generation counter
 * and launches TypedItemLaunch.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncLaunchAction : () -> Unit {
    val kind: Int
    val valueState: MutableState<*>
    val counter: IntProvider
    /**
     * The Any? slots are cast back in invoke, so each constructor must fill them with the types
     * its branch expects; sectionMap, for example, holds a plain map in kind 0 and a CountMap in
     * kind 1.
     */
    val sourceRef: Any?
    val primaryState: Any?
    val secondaryState: Any?
    val sectionMap: Map<String, Any?>
    val progressTarget: Any?
    val scope: CoroutineScope
    val revealTarget: Any?

    constructor(
        sectionKeyState: MutableState<*>,
        revealGeneration: IntProvider,
        revealIndexHolder: ImageLoader,
        continueWatchingCounter: IntProvider,
        upcomingCounter: IntProvider,
        sectionMap: Map<String, Any?>,
        revealIndexByKey: Map<String, Any?>,
        scope: CoroutineScope,
        revealStateByKey: Map<String, Any?>
    ) {
        kind = 0
        valueState = sectionKeyState
        counter = revealGeneration
        sourceRef = revealIndexHolder
        primaryState = continueWatchingCounter
        secondaryState = upcomingCounter
        this.sectionMap = sectionMap
        progressTarget = revealIndexByKey
        this.scope = scope
        revealTarget = revealStateByKey
    }

    constructor(
        isRevealInProgress: MutableState<*>,
        pendingActionState: MutableState<*>,
        sectionKeyState: MutableState<*>,
        itemsByKey: CountMap,
        countByKey: CountMap,
        activeKeyState: MutableState<*>,
        activeCountState: MutableState<*>,
        revealGeneration: IntProvider,
        scope: CoroutineScope
    ) {
        kind = 1
        valueState = isRevealInProgress
        primaryState = pendingActionState
        secondaryState = sectionKeyState
        sourceRef = itemsByKey
        sectionMap = countByKey
        progressTarget = activeKeyState
        revealTarget = activeCountState
        counter = revealGeneration
        this.scope = scope
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) {
            val holder = sourceRef as ImageLoader
            val continueWatchingCounter = primaryState as IntProvider
            val upcomingCounter = secondaryState as IntProvider
            // The map given as revealIndexByKey must be mutable, since this branch writes to it.
            val revealIndexByKey = progressTarget as MutableMap<String, Any?>
            val revealStateByKey = revealTarget as Map<String, Any?>
            // A null section key returns with nothing changed.
            val processedSectionKey = valueState.value as String? ?: return
            val isContinueWatching = processedSectionKey == "continue_watching"
            val isUpcoming = processedSectionKey == "upcoming_section"
            if (!isContinueWatching && !isUpcoming) {
                // A key absent from sectionMap gives a null section, which is still passed to the
                // launched reveal.
                val section = sectionMap[processedSectionKey] as SectionItem?
                revealIndexByKey[processedSectionKey] = 0
                holder.index = 0
                scope.launch(block = SectionRevealLambda(section, revealStateByKey, processedSectionKey, null, 0))
            } else {
                // Special sections reset the generation to 0 here, while kind 1 increments it.
                counter.setIntValue(0)
                holder.index = 0
                if (isContinueWatching) {
                    BuilderUtils.increment(1, continueWatchingCounter)
                } else {
                    BuilderUtils.increment(1, upcomingCounter)
                }
            }
        } else {
            val itemsByKey = sourceRef as CountMap
            val countByKey = sectionMap as CountMap
            val activeKeyState = progressTarget as MutableState<Any?>
            val activeCountState = revealTarget as MutableState<Any?>
            val initialCount = 0
            val isRevealing = valueState.value as Boolean
            if (isRevealing) {
                ((primaryState as MutableState<*>).value as (() -> Unit)?)?.invoke()
            } else {
                val sectionKey = (secondaryState as MutableState<*>).value as String? ?: return
                val section = itemsByKey[sectionKey] as SectionItem?
                countByKey[sectionKey] = initialCount
                activeKeyState.value = sectionKey
                activeCountState.value = initialCount
                // Each non-revealing call raises the generation by one, e.g. 3 to 4.
                counter.intValue = counter.intValue + 1
                scope.launch(block = TypedItemLaunch(2, section, null))
            }
        }
    }
}
