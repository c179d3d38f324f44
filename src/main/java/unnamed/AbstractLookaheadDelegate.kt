/*
 * Holds the lookahead-pass state of one layout wrapper: the measure result, the placement position
 * and a copy of the alignment lines. Parent and child delegates are found through the wrapper
 * chain (previous and wrapped), and offsetTo walks that chain upward adding positions. Placement
 * runs placeAt, then setPosition, then remeasure unless shallow. applyMeasureResult must store a
 * result before measureResult() is read, or it throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.LayoutDirection

abstract class AbstractLookaheadDelegate(@JvmField val wrapper: LayoutWrapper) : LookaheadCapableNode(), ListCallbacks {
    /**
     * Copy of the last applied result's alignment lines, null until first needed; each new result
     * is compared against it to decide whether to recalculate.
     */
    @JvmField var alignmentLines: LinkedHashMap<Any?, Any?>? = null
    @JvmField var measureResult: MeasureResult? = null
    /**
     * Packed offset in a single Long; 0L until the first placement.
     */
    @JvmField var position: Long = 0L
    @JvmField val lookaheadCoordinator: LookaheadCoordinator = LookaheadCoordinator(this)
    @JvmField val scratch: IntValueMap

    init {
        @Suppress("UNUSED_VARIABLE")
        val empty = IntValueMaps.EMPTY
        scratch = IntValueMap()
    }

    /**
     * Throws until applyMeasureResult has stored a non-null result; hasMeasureResult checks the
     * same field without throwing.
     */
    override fun measureResult(): MeasureResult =
        measureResult ?: throw Exceptions.illegalState("LookaheadDelegate has not been measured yet when measureResult is requested.")

    override val layoutNode: LayoutNode get() = wrapper.layoutNode

    override val parent: LookaheadCapableNode?
        get() {
            val parent: LayoutWrapper? = wrapper.previous
            return parent?.lookaheadDelegate
        }

    override val isPlacing: Boolean get() = true

    override fun getPosition(): Long = position

    /**
     * Re-places at the stored position with zIndex 0 and no layer block.
     */
    override fun replace() {
        placeAt(position, 0.0f, null)
    }

    open fun remeasure() {
        measureResult().remeasure()
    }

    fun setPosition(position: Long) {
        // Only a real change invalidates the lookahead alignment lines and the layer, but
        // onNodePlaced still runs on every call unless placing for alignment, and it needs a
        // measure result.
        if (!PackedOffset.equal(this.position, position)) {
            this.position = position
            val wrapper = this.wrapper
            val lookaheadDelegate = wrapper.layoutNode.layoutDelegate.lookaheadPassDelegate
            lookaheadDelegate?.invalidateAlignmentLines()
            invalidateLayer(wrapper)
        }
        if (!isPlacingForAlignment) onNodePlaced(measureResult())
    }

    /**
     * Adds the positions of this delegate and each one above it, stopping before ancestor. With
     * includeMeOnly true, delegates placed under a motion frame are skipped. ancestor must lie on
     * the previous chain with a lookahead delegate at every step, or the !! throws.
     */
    fun offsetTo(ancestor: AbstractLookaheadDelegate, includeMeOnly: Boolean): Long {
        var distance = 0L
        var d: AbstractLookaheadDelegate = this
        while (d != ancestor) {
            if (!d.isPlacedUnderMotionFrame || !includeMeOnly) distance = PackedOffset.plus(distance, d.position)
            d = d.wrapper.previous!!.lookaheadDelegate!!
        }
        return distance
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: Function1<*, *>?) {
        setPosition(position)
        // Shallow placement only records the position and skips remeasure.
        if (isShallowPlacing) {
            return
        }
        remeasure()
    }

    override fun getDensity(): Float = wrapper.getDensity()
    override fun getLayoutDirection(): LayoutDirection = wrapper.layoutNode.layoutDirection
    override fun getParentData(): Any? = wrapper.getParentData()
    override fun getFontScale(): Float = wrapper.getFontScale()

    override val child: LookaheadCapableNode?
        get() {
            val child: LayoutWrapper? = wrapper.wrapped
            return child?.lookaheadDelegate
        }

    override fun getCoordinates(): LayoutCoordinates = lookaheadCoordinator

    override fun hasMeasureResult(): Boolean = measureResult != null
}

fun AbstractLookaheadDelegate.applyMeasureResult(value: MeasureResult?) {
    if (value != null) {
        val width = value.width
        // width goes into the high 32 bits, height into the low 32 bits
        setMeasuredSize((value.height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
    } else {
        // A null result clears the measured size to zero.
        setMeasuredSize(0L)
    }
    // Alignment bookkeeping runs only for a new non-null result; a null value is still stored
    // below.
    if (measureResult != value && value != null) {
        val lines = alignmentLines
        // Recalculates only when the old or new lines are non-empty and the two differ, so two
        // empty sets skip it; the node must have a lookahead pass delegate whenever this branch is
        // taken.
        if ((lines != null && lines.isNotEmpty() || value.alignmentLines.isNotEmpty()) && value.alignmentLines != alignmentLines) {
            val lookaheadPassDelegate = wrapper.layoutNode.layoutDelegate.lookaheadPassDelegate!!
            lookaheadPassDelegate.alignmentLinesOwner.recalculate()
            var map = alignmentLines
            if (map == null) {
                map = LinkedHashMap()
                alignmentLines = map
            }
            // Refills the existing map so it holds its own copy of the new lines rather than the
            // result's map.
            map.clear()
            map.putAll(value.alignmentLines)
        }
    }
    measureResult = value
}
