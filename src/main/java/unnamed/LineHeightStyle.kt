/*
 * Gives Compose's text LineHeightStyle, which sets line-height alignment and trimming, a local
 * alias.
 */
package unnamed

typealias LineHeightStyle = androidx.compose.ui.text.style.LineHeightStyle
