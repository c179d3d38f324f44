package unnamed

import android.view.View

/**
 * View hierarchy checks and 4x4 float matrix helpers. Matrices are stored as
 *    |  0  1  2  3  |
 *    |  4  5  6  7  |
 *    |  8  9  10 11 |
 *    |  12 13 14 15 |
 */
object MatrixUtils {
    /**
     * Checks if given [other] view is a descendant of [ancestor].
     *
     * @param other [View] to check whether it's descendant of [ancestor].
     * @return true when given view is descendant of [ancestor]; false when both are the same view
     */
    fun isDescendantOf(ancestor: View, other: View): Boolean {
        // A view is not its own descendant. The parent walk then compares by identity.
        if (other != ancestor) {
            var parent = other.parent
            // The walk climbs ViewParent links until the root's null parent is reached.
            while (parent != null) {
                if (parent === ancestor) {
                    return true
                }
                parent = parent.parent
            }
        }
        return false
    }

    /**
     * Dot product of row [row] of [lhs] with column [col] of [rhs]
     */
    fun dotRowColumn(
        row: Int,
        lhs: FloatArray,
        rhs: FloatArray,
        col: Int,
    ): Float {
        // Row-major layout: row 2 with column 1 multiplies lhs[8..11] by rhs[1], rhs[5], rhs[9]
        // and rhs[13].
        val r = row * 4
        val c = col
        return lhs[r] * rhs[c] +
            lhs[r + 1] * rhs[4 + c] +
            lhs[r + 2] * rhs[8 + c] +
            lhs[r + 3] * rhs[12 + c]
    }

    /**
     * Replaces [lhs] with the product [rhs] × [lhs].
     */
    fun multiplyMatrices4x4(
        lhs: FloatArray,
        rhs: FloatArray,
    ) {
        // Perform matrix multiplication
        val a0 = dotRowColumn(0, rhs, lhs, 0)
        // Rows of rhs are multiplied by columns of lhs, which gives rhs × lhs.
        val a1 = dotRowColumn(0, rhs, lhs, 1)
        val a2 = dotRowColumn(0, rhs, lhs, 2)
        val a3 = dotRowColumn(0, rhs, lhs, 3)

        val b0 = dotRowColumn(1, rhs, lhs, 0)
        val b1 = dotRowColumn(1, rhs, lhs, 1)
        val b2 = dotRowColumn(1, rhs, lhs, 2)
        val b3 = dotRowColumn(1, rhs, lhs, 3)

        val c0 = dotRowColumn(2, rhs, lhs, 0)
        val c1 = dotRowColumn(2, rhs, lhs, 1)
        val c2 = dotRowColumn(2, rhs, lhs, 2)
        val c3 = dotRowColumn(2, rhs, lhs, 3)

        val d0 = dotRowColumn(3, rhs, lhs, 0)
        val d1 = dotRowColumn(3, rhs, lhs, 1)
        val d2 = dotRowColumn(3, rhs, lhs, 2)
        val d3 = dotRowColumn(3, rhs, lhs, 3)
        // All sixteen values are computed before any write, because every dot product still reads
        // lhs.
        lhs[0] = a0
        lhs[1] = a1
        lhs[2] = a2
        lhs[3] = a3
        lhs[4] = b0
        lhs[5] = b1
        lhs[6] = b2
        lhs[7] = b3
        lhs[8] = c0
        lhs[9] = c1
        lhs[10] = c2
        lhs[11] = c3
        lhs[12] = d0
        lhs[13] = d1
        lhs[14] = d2
        lhs[15] = d3
    }

    val defaultValue = DefaultValues.Instance
}
