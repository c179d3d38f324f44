/*
 * True only for the Android key codes DPAD_CENTER, ENTER and NUMPAD_ENTER.
 */
package unnamed

object SelectKeyPredicate2 : (Int) -> Boolean {
    override fun invoke(p1: Int): Boolean {
        return p1 == 23 || p1 == 66 || p1 == 160
    }
}
