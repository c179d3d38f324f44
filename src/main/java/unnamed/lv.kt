/*
 * Names Compose's horizontal Arrangement, which spaces a row's children, as lv.
 */
package unnamed

typealias lv = androidx.compose.foundation.layout.Arrangement.Horizontal
