/*
 * Scrolls source to startIndex only when it is non-negative, and notifies onDone only if
 * notifyOnDone is set. It then always passes target's integer value plus one to setIntValue.
 */
package unnamed

suspend fun retryPrefetch(
    startIndex: Int,
    endIndex: Int,
    notifyOnDone: Boolean,
    source: CarouselState2,
    onDone: ActionHandler,
    target: ActionHandler,
) {
    if (startIndex >= 0) {
        EpisodeTitleFormatter.scrollToIndex(source, startIndex, endIndex)
    }
    if (notifyOnDone) {
        AppLogger.updateState(1, onDone)
    }
    EpisodeTitleFormatter.setIntValue(target.getIntValue() + 1, target)
}
