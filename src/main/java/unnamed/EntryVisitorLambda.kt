package unnamed

import kotlin.jvm.internal.Ref

/**
 * Sets both flags and hands each entry on to [owner].
 */
class EntryVisitorLambda(
    private val foundFlag: Ref.BooleanRef,
    private val changedFlag: Ref.BooleanRef,
    private val owner: ArgumentsNavigator,
    private val includeFlag: Boolean,
    private val queue: ArrayDeque<Any?>,
) : Function1<ClickEvent, Unit> {

    /**
     * Both flags are set before handing on, so they stay set even if owner.u throws.
     */
    override fun invoke(entry: ClickEvent) {
        foundFlag.element = true
        changedFlag.element = true
        owner.u(entry, includeFlag, queue)
    }
}
