/*
 * Applies focus properties on an ng2 for one direction: forward picks h or e for the target, and
 * kinds 2 to 5 also pass tg2.c to the other of the two methods.
 */
package unnamed

class FocusPropertiesLambda(
    private val forward: Boolean,
    private val target: tg2,
    private val kind: Int
) : Function1<ng2, Unit> {
    override fun invoke(properties: ng2) {
        // Kind 0 and any unknown kind call h(target) when forward and e(target) otherwise; kind 1
        // swaps the two.
        when (kind) {
            0 -> if (forward) properties.h(target) else properties.e(target)
            1 -> if (forward) properties.e(target) else properties.h(target)
            // Kinds 2 and 4 act alike, as do 3 and 5: the target goes as in kinds 0 and 1, and
            // tg2.c takes the opposite call.
            2 -> {
                if (forward) properties.h(target) else properties.e(target)
                if (forward) properties.e(tg2.c) else properties.h(tg2.c)
            }
            3 -> {
                if (forward) properties.e(target) else properties.h(target)
                if (forward) properties.h(tg2.c) else properties.e(tg2.c)
            }
            4 -> {
                if (forward) properties.h(target) else properties.e(target)
                if (forward) properties.e(tg2.c) else properties.h(tg2.c)
            }
            5 -> {
                if (forward) properties.e(target) else properties.h(target)
                if (forward) properties.h(tg2.c) else properties.e(tg2.c)
            }
            else -> if (forward) properties.h(target) else properties.e(target)
        }
    }
}
