/*
 * Draws a signed timing label for offsetMs through eu7.b, using typography read from p1. Mode 0
 * shows seconds with three decimals at 0.95f; any other mode shows whole milliseconds at 0.7f. In
 * both modes, a false result from U means X() is called and nothing is drawn.
 */
package unnamed

import java.util.Locale
import kotlin.jvm.functions.Function2

class TimingLabelRenderer(val offsetMs: Int, val mode: Int) : Function2<vz0?, Int, Unit> {
    override fun invoke(p1: vz0?, p2: Int): Unit {
        when (mode) {
            // p2 bits 0 and 1 decide the two arguments passed to U.
            0 -> if (!(p1 as qd2).U(p2 and 1, (p2 and 3) != 2)) {
                p1.X()
            } else {
                // For example, 1250 gives "+1.250s" and -40 gives "-0.040s"; Locale.US keeps the
                // dot as the decimal separator.
                val text = String.format(Locale.US, "%+.3fs", offsetMs / 1000f)

                val scale = (p1.j(fl8.a) as cl8).g
                eu7.b(
                    text, null, ks0.b(ks0.d, 0.95f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scale, p1,
                    384, 0, 65530
                )
            }
            else -> if (!(p1 as qd2).U(p2 and 1, (p2 and 3) != 2)) {
                p1.X()
            } else {
                // Positive values gain an explicit plus, negatives already carry their minus, and
                // zero shows "0ms"; e.g. 40 gives "+40ms".
                val s = when {
                    offsetMs > 0 -> "+${offsetMs}ms"
                    offsetMs < 0 -> "${offsetMs}ms"
                    else -> "0ms"
                }
                val typography = p1.j(fl8.a) as cl8
                eu7.b(
                    s, null, ks0.b(ks0.d, 0.7f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, typography.k, p1,
                    384, 0, 65530
                )
            }
        }
    }
}
