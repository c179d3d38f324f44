/*
 * Groups three wc0 values for a card: idle, focused and pressed.
 */
package unnamed

data class CardBorder(
    val border: wc0,
    val focusedBorder: wc0,
    val pressedBorder: wc0
)
