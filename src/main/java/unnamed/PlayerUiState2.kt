/*
 * Lets the rest of the code refer to ThemeViewModel as PlayerUiState2.
 */
package unnamed

typealias PlayerUiState2 = ThemeViewModel
