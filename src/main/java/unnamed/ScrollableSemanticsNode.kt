/*
 * Publishes scroll semantics for a node. These are a forward action, an axis range under the
 * vertical or horizontal key depending on orientation, a backward action only when reverse is set,
 * a viewport action and the scroll state's collection details. initAxisAndActions builds the range
 * and the backward action from the current reverse flag. It runs from init, so after reverse
 * changes it must be called again before S for the change to show.
 */
package unnamed

import androidx.compose.ui.semantics.ScrollAxisRange

class ScrollableSemanticsNode(
    var enabledProvider: () -> Any?,
    var scrollState: ScrollStateHolder,
    var orientation: ScrollOrientation,
    var reverse: Boolean,
) : f05(), oh7 {
    /**
     * Set inside initAxisAndActions; reading it before init has run would throw.
     */
    lateinit var scrollAxisRange: ScrollAxisRange
    val forwardAction: ScrollActionLambda = ScrollActionLambda(this, 0)
    var backwardAction: ScrollActionLambda? = null

    init {
        initAxisAndActions()
    }

    override fun K0(): Boolean = false

    override fun S(receiver: zh7) {
        ModifierHelper.applyDefaults(receiver)
        receiver.a(SemanticsKeys.forwardActionKey, forwardAction)
        if (orientation == ScrollOrientation.Vertical) receiver.a(SemanticsKeys.verticalAxisRange, scrollAxisRange)
        else receiver.a(SemanticsKeys.horizontalAxisRange, scrollAxisRange)
        backwardAction?.let { receiver.a(SemanticsActionKeys.backwardActionKey, LabeledAction(null, it)) }
        receiver.a(SemanticsActionKeys.viewportActionKey, LabeledAction(null, LambdaAdapter(ScrollValueLambda(this, 2), 27)))
        val info = scrollState.collectionDetails()
        receiver.a(SemanticsKeys.collectionDetails, info)
    }

    fun initAxisAndActions() {
        scrollAxisRange = ScrollAxisRange(ScrollValueLambda(this, 0), ScrollValueLambda(this, 1))
        backwardAction = if (reverse) ScrollActionLambda(this, 1) else null
    }
}
