/*
 * Names SpanStyle, the styling of a text range, as n78.
 */
package unnamed

import androidx.compose.ui.text.SpanStyle

typealias n78 = SpanStyle
