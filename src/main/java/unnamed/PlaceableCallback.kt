/*
 * A single callback class whose id2 picks one of three behaviours, with the three obj fields cast
 * to different types per branch and id reused as a numeric input. Branch 0 watches reads made
 * while a derived state is computed, branch 1 arranges and places one segment offset by a scroll
 * position, and the last branch places an array of segments at precomputed positions.
 */
package unnamed

class PlaceableCallback(
    private val id: Int,
    private val id2: Int,
    private val obj: Any,
    private val obj2: Any,
    private val obj3: Any
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (id2) {


            0 -> {
                val x = obj as DerivedStateNode<*>
                val x2 = obj2 as ObserverScope
                val x3 = obj3 as ReadLevelMap<Any>

                // Reading the derived state from inside its own calculation is rejected with an
                // exception rather than being recorded as a dependency.
                if (p1 === x) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (p1 is TrackedState) {
                    // Each read state is stored with the smallest age seen. For example, with
                    // version 10 and id 7 the age is 3; if the state already holds 5, then 3
                    // replaces it.
                    val age = x2.version - id
                    val slot = x3.indexOf(p1)
                    // When the state has no slot yet, Int.MAX_VALUE makes minOf always choose the
                    // new age.
                    val oldAge = if (slot >= 0) x3.values[slot] else Int.MAX_VALUE
                    x3.put(minOf(age, oldAge), p1)
                }
                return Unit
            }


            1 -> {
                val x = obj as MeasureParams
                val x2 = obj2 as LayoutDirectionSource
                val x3 = obj3 as Segment


                p1 as SpanWriter
                val wrapEventCb = x.measureSpec
                val strategy = x.strategy
                val layoutDirectionSource = x.density
                val subLinkSegment = x.sizeProvider.invoke()
                val layoutDirection = x2.layoutDirection == LayoutDirection.Rtl
                val finArguments =
                    Placeholders.computeRect(
                        p1,
                        wrapEventCb,
                        layoutDirectionSource,
                        subLinkSegment?.size,
                        layoutDirection,
                        x3.weight
                    )
                // The axis is fixed to horizontal here, whatever the layout direction computed
                // above.
                val orientation = ScrollAxis.Horizontal


                strategy.arrange(
                    orientation,
                    finArguments,
                    id,
                    x3.weight
                )


                // The segment is shifted left by the rounded scroll value. For example, a scroll
                // of 12.6 rounds to an offset of -13.
                SpanWriter.place(

                    p1,

                    x3,

                    Math.round(
                        -strategy.scrollState.value.toFloat()
                    ),

                    0
                )


                return Unit
            }


            else -> {
                val x = obj as Array<Segment>
                val x2 = obj2 as SizeFinder
                val x3 = obj3 as IntArray

                p1 as SpanWriter

                // This index runs alongside forEach so that each segment takes its position from
                // x3 in order. x3 must have at least as many entries as x.
                var cacheCalcIndex = 0

                x.forEach { line ->

                    val stamped = line.layoutData()

                    val tx = (stamped as? TextLayoutHolder)?.layout

                    // The width comes from the text layout's metrics when the segment carries a
                    // TextLayoutHolder with a layout, and otherwise from the size finder, using
                    // the same start index and id.
                    val referenceWidthPx = if (tx != null) {
                        tx.metrics.clampedRangeTo(
                            line.startIndex,
                            id,
                            LayoutDirection.Ltr
                        )
                    } else {
                        x2.sizes.sizeOf(line.startIndex, id)
                    }

                    SpanWriter.placeSegment(
                        p1,
                        line,
                        x3[cacheCalcIndex],
                        referenceWidthPx
                    )

                    cacheCalcIndex ++

                }


                return Unit
            }
        }
    }
}
