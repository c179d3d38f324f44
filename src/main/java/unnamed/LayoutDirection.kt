/*
 * In this package, LayoutDirection means Compose's LayoutDirection enum, Ltr or Rtl.
 */
package unnamed

typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
