package unnamed

import android.view.View
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One-argument function whose branch is picked by tag. What offset means depends on the branch,
 * and arg1/arg2 must match that branch's casts.
 */
class MultiCaseLambda(
    val offset: Float,
    val arg1: Any?,
    val arg2: Any?,
    val tag: Int,
) : Function1<Any?, Any?> {

    constructor(
        thumbPlaceable: MeasuredChild,
        coordinator: ThumbLayout,
        offset: Float,
    ) : this(offset, thumbPlaceable, coordinator, 5)

    /**
     * Moves thumbW into offset; the caller chooses tag.
     */
    constructor(
        fadeTransition: Any?,
        thumbW: Float,
        scaleTransition: Any?,
        tag: Int,
    ) : this(thumbW, fadeTransition, scaleTransition, tag)

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                val thumbHeightPx = arg1 as View
                val offsetY = arg2 as FloatStateHolder

                val coordinator = p1 as Coordinator
                val y = AppUtils.getBoundingRect(coordinator, true).bottom

                // Thumb top = bounds bottom - thumb height + offset, clamped at 0. Bottom 500,
                // height 120 and offset 10 give 390.
                val rawY = y - thumbHeightPx.height + offset

                offsetY.setFloatValue(rawY.coerceAtLeast(0f))

                Unit
            }

            1 -> {
                val episodes = arg1 as List<*>
                val onEpisodeClick = arg2 as Function1<Any?, Any?>
                val selectedSeason = offset

                val season = p1 as LazyItemsScope

                val rows = ListSource.rows
                val size = rows.size
                val itemType = ItemTypeLambda(rows, 0)
                val itemContent = ItemContentLambda(rows, episodes, selectedSeason, onEpisodeClick)

                season.items(
                    size,
                    null,
                    itemType,
                    ComposableBlock(2039820996, itemContent, true),
                )

                Unit
            }

            2 -> {
                val range = arg1 as ClosedFloatingPointRange<Float>
                val originalOnValueChange = arg2 as Function1<Float, Unit>

                val sliderSemanticsProperties = p1 as SemanticsScope

                val rangeInfo = RangeInfo(offset, range)
                sliderSemanticsProperties.set(PropertyKeys.rangeInfo, rangeInfo)

                val callback = RoutingCallback(
                    27,
                    originalOnValueChange
                )
                sliderSemanticsProperties.set(
                    ActionKeys.setProgress,
                    Rule(
                        null,
                        callback,
                    ),
                )

                Unit
            }

            3 -> {
                val memberProperties = arg1 as StateHolder<Any?>
                val declaredMemberProperties = arg2 as Array<Pair<*, *>>

                val iNamingStrategy = p1 as DrawContentScope

                iNamingStrategy.drawContent()

                // The upper 32 bits of the packed size hold the width.
                val width = Float.fromBits((iNamingStrategy.drawContext.size() shr 32).toInt()) + offset
                // A band as wide as offset sweeps across width + offset. Size 100, offset 20 and
                // value 0.5 give x 40..60; value 0 gives -20..0, off the left edge.
                val start = (memberProperties.value as Number).toFloat() * width - offset

                // Only the first three pairs are used, and fewer are padded with null. Each point
                // packs x in the high 32 bits and y = 0f in the low 32.
                DrawCalls.drawRectWithBrush(
                    iNamingStrategy,
                    Gradients.linear(
                        *Arrays.copyOf(declaredMemberProperties, 3),
                        (start.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL),
                        ((start + offset).toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL),
                    ),
                    0L,
                    0L,
                    0f,
                    null,
                    null,
                    6,
                    62,
                )

                Unit
            }

            4 -> {
                val scrobbleRepository = arg1 as ScrobbleRepository
                val scope = arg2 as CoroutineScope

                val disposableEffectScope = p1 as DisposeScope

                // The animation starts only when the value differs from offset; the dispose action
                // is returned either way.
                if ((scrobbleRepository.valueState.value as Number).toFloat() != offset) {
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(
                        block = AnimateToJob(scrobbleRepository, offset, null, 2) as suspend CoroutineScope.() -> Unit,
                    )
                }

                DisposeAction(4)
            }

            5 -> {
                val thumbPlaceable = arg1 as MeasuredChild
                val coordinator = arg2 as ThumbLayout
                val thumbWidthPx = p1 as Signal

                val thumbWidthPx2 = coordinator.offsetAnimation

                // A running offset animation overrides offset. Either value is truncated toward
                // zero to whole pixels.
                val intOffsetWidth = if (thumbWidthPx2 != null) {
                    (thumbWidthPx2.currentValue() as Number).toFloat().toInt()
                } else {
                    offset.toInt()
                }

                Signal.place(thumbWidthPx, thumbPlaceable, intOffsetWidth, 0)

                Unit
            }

            else -> {
                val fadeTransition = arg1 as StateHolder<Any?>
                val scaleTransition = arg2 as StateHolder<Any?>

                val graphicsLayerScope = p1 as LayerScope

                graphicsLayerScope.setAlpha((fadeTransition.value as Number).toFloat())
                // offset multiplies the animated scale on both axes.
                graphicsLayerScope.setScaleX((scaleTransition.value as Number).toFloat() * offset)
                graphicsLayerScope.setScaleY((scaleTransition.value as Number).toFloat() * offset)

                Unit
            }
        }
    }
}
