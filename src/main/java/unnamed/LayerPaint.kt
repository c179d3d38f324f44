/*
 * Names Compose's graphics Paint, which holds colour and drawing style, LayerPaint.
 */
package unnamed

import androidx.compose.ui.graphics.Paint

typealias LayerPaint = Paint
