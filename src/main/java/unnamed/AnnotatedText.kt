/*
 * Another name for Compose's AnnotatedString, styled text with spans.
 */
package unnamed

typealias AnnotatedText = androidx.compose.ui.text.AnnotatedString
