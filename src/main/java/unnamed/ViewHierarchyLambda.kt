/*
 * A single Function1 whose behaviour is picked by variant: variant 0 attaches a host view to its
 * container and applies parameters stored in the constructor fields, while any other variant
 * paints rounded masks over one view hierarchy node passed as the argument. The same fields are
 * cast to different types in each branch, so the values given at construction must match the
 * chosen variant or a cast fails. In the masking branch the colour comes from a sampled bitmap
 * pixel, from text spans or node fields, or from a fixed value, and every painted rectangle is
 * also appended to the collected list.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

/**
 * owner, source, extra, collected and target carry untyped inputs whose meaning depends on
 * variant; for example source is a callback for variant 0 and a Bitmap otherwise.
 */
class ViewHierarchyLambda(
    val owner: Any?,
    val source: Any?,
    val extra: Any?,
    val collected: Serializable?,
    val target: Any?,
    val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Variant 0 ignores p1; the masking branch requires it to be a view hierarchy node.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                // Attaches the host view and applies its current parameters
                val hostView = owner as HostView
                // The view is added with its stored params first, and only then are its parameters
                // updated.
                hostView.container.addView(hostView, hostView.params)
                hostView.updateParameters(
                    source as () -> Unit,
                    extra as HostProperties,
                    collected as String,
                    target as LayoutDirection
                )
                RequestHandle(hostView, 3)
            }
            else -> {
                // Draws masks over the visible parts of a view hierarchy node
                val node = p1 as io.sentry.android.replay.viewhierarchy.g
                val renderer = owner as io.sentry.android.replay.util.d
                val maskPaint = renderer.g
                val pixelBitmap = renderer.c
                val shouldMask = node.d
                val visibleRect = node.f
                // Nodes that are not flagged, or whose a or b is not positive, skip drawing and
                // leave collected unchanged but still return true.
                if (shouldMask && node.a > 0 && node.b > 0) {
                    if (visibleRect == null) {
                        // A flagged node with no visible rect is the only case that returns false.
                        return false
                    }
                    val (rects, color) = when (node) {
                        is io.sentry.android.replay.viewhierarchy.d -> {
                            val rectList = listOf(visibleRect)
                            val bitmap = source as Bitmap
                            val matrix = extra as Matrix?
                            // Samples the colour under the node by scaling its area down to a single pixel
                            val pixel = if (!bitmap.isRecycled && !(pixelBitmap.value as Bitmap).isRecycled) {
                                // Copies visibleRect, so the rounding below writes into the copy
                                // and the node's own rect stays unchanged.
                                val rect = Rect(visibleRect)
                                val mappedRect = RectF(rect)
                                matrix?.mapRect(mappedRect)
                                mappedRect.round(rect)
                                (renderer.e.value as Canvas).drawBitmap(bitmap, rect, Rect(0, 0, 1, 1), null)
                                (pixelBitmap.value as Bitmap).getPixel(0, 0)
                            } else {
                                -16777216
                            }
                            rectList to pixel
                        }
                        is io.sentry.android.replay.viewhierarchy.f -> {
                            val layout = node.h
                            // Colour precedence: a span colour for kind 28 layouts with Spanned
                            // text, then node.i, then the fixed value.
                            val textColor = (if (layout != null) {
                                when (layout.kind) {
                                    28 -> {
                                        val textLayout = layout.delegate as Layout
                                        if (textLayout.text !is Spanned) {
                                            null
                                        } else {
                                            val spans = (textLayout.text as Spanned)
                                                .getSpans(0, textLayout.text.length, ForegroundColorSpan::class.java)
                                            // Because the comparison is strict, ties keep the
                                            // first span found, and spans whose start or end is -1
                                            // are ignored; for example spans of length 3 and 7
                                            // give the colour of the 7-long span.
                                            var longestSpan = Int.MIN_VALUE
                                            var spanColor: Int? = null
                                            for (span in spans) {
                                                val spanStart = (textLayout.text as Spanned).getSpanStart(span)
                                                val spanEnd = (textLayout.text as Spanned).getSpanEnd(span)
                                                if (spanStart != -1 && spanEnd != -1) {
                                                    val spanLength = spanEnd - spanStart
                                                    if (spanLength > longestSpan) {
                                                        spanColor = span.foregroundColor
                                                        longestSpan = spanLength
                                                    }
                                                }
                                            }
                                            // The colour of the longest span, made opaque
                                            spanColor?.or(0xFF000000.toInt())
                                        }
                                    }
                                    else -> null
                                }
                            } else {
                                null
                            }) ?: node.i ?: -16777216
                            val paddingLeft = node.j
                            val paddingTop = node.k
                            // Without a layout, the whole visible rect is masked as one block.
                            val rectList = if (layout == null) {
                                listOf(visibleRect)
                            } else {
                                // One rectangle per text line
                                val lineRects = ArrayList<Rect>()
                                // Kind 28 layouts are treated as android Layout, and every other
                                // kind as ComposeTextResult; the same split repeats for each line
                                // value below.
                                val lineCount = when (layout.kind) {
                                    28 -> (layout.delegate as Layout).lineCount
                                    else -> (layout.delegate as ComposeTextResult).paragraphs.lineCount
                                }
                                for (i in 0 until lineCount) {
                                    val left = when (layout.kind) {
                                        28 -> {
                                            val textLayout = layout.delegate as Layout
                                            // An ellipsized layout masks from 0 to ellipsizedWidth
                                            // instead of the measured line edges; for example
                                            // width 300 with ellipsizedWidth 200 gives left 0 and
                                            // right 200.
                                            if (textLayout.ellipsizedWidth > 0 && textLayout.ellipsizedWidth < textLayout.width) {
                                                0.0f
                                            } else {
                                                textLayout.getLineLeft(i)
                                            }
                                        }
                                        else -> {
                                            val textResult = layout.delegate as ComposeTextResult
                                            // When contentWidth exceeds the upper 32 bits of size,
                                            // left is 0 and right comes from the line's width
                                            // inside its own paragraph.
                                            if (textResult.paragraphs.contentWidth > (textResult.size shr 32).toInt()) {
                                                0.0f
                                            } else {
                                                textResult.lineLeft(i)
                                            }
                                        }
                                    }.toInt()
                                    val right = when (layout.kind) {
                                        28 -> {
                                            val textLayout = layout.delegate as Layout
                                            if (textLayout.ellipsizedWidth > 0 && textLayout.ellipsizedWidth < textLayout.width) {
                                                textLayout.ellipsizedWidth.toFloat()
                                            } else {
                                                textLayout.getLineRight(i)
                                            }
                                        }
                                        else -> {
                                            val textResult = layout.delegate as ComposeTextResult
                                            val paragraphs = textResult.paragraphs
                                            if (paragraphs.contentWidth > (textResult.size shr 32).toInt()) {
                                                paragraphs.checkLineIndex(i)
                                                val infos = paragraphs.paragraphInfos
                                                val entry = infos[findParagraphIndex(i, infos)] as ParagraphEntry
                                                val paragraph = entry.paragraph
                                                val lineInParagraph = i - entry.startLineIndex
                                                paragraph.textLayout.layout.getLineWidth(lineInParagraph)
                                            } else {
                                                textResult.lineRight(i)
                                            }
                                        }
                                    }.toInt()
                                    val lineTop = when (layout.kind) {
                                        28 -> (layout.delegate as Layout).getLineTop(i)
                                        else -> (layout.delegate as ComposeTextResult).paragraphs.lineTop(i).roundToInt()
                                    }
                                    val lineBottom = when (layout.kind) {
                                        28 -> (layout.delegate as Layout).getLineBottom(i)
                                        else -> (layout.delegate as ComposeTextResult).paragraphs.lineBottom(i).roundToInt()
                                    }
                                    val rect = Rect()
                                    // Line positions are relative to the layout, so the visible
                                    // rect's origin and the padding are added. For example, left
                                    // 100, padding 8 and a line from 0 to 50 give 108 to 158.
                                    rect.left = visibleRect.left + paddingLeft + left
                                    rect.right = visibleRect.left + paddingLeft + right
                                    rect.top = visibleRect.top + paddingTop + lineTop
                                    // Keeps the line's height; with a top of 24 and a line
                                    // spanning 0 to 18, the bottom is 42.
                                    rect.bottom = lineBottom - lineTop + rect.top
                                    lineRects.add(rect)
                                }
                                lineRects
                            }
                            rectList to textColor
                        }
                        else -> listOf(visibleRect) to -16777216
                    }
                    (maskPaint.value as Paint).color = color
                    val canvas = target as Canvas
                    for (rect in rects) {
                        // Each mask is drawn with a corner radius of 10 on both axes.
                        canvas.drawRoundRect(RectF(rect), 10.0f, 10.0f, maskPaint.value as Paint)
                    }
                    (collected as ArrayList<Rect>).addAll(rects)
                }
                true
            }
        }
    }
}
