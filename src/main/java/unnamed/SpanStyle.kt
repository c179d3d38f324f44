/*
 * Makes the SpanStyle of Compose text available under this package.
 */
package unnamed

typealias SpanStyle = androidx.compose.ui.text.SpanStyle
