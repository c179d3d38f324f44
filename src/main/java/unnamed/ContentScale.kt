/*
 * The local name for Compose's ContentScale, which sets how images fit.
 */
package unnamed

typealias ContentScale = androidx.compose.ui.layout.ContentScale
