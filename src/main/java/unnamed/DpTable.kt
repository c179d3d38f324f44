package unnamed

/**
 * The banded alignment table of CueAligner: row = target cues taken (0..[targetCount]), column =
 * reference cues taken. Row 0 spans columns 0..minimumByRow[0] + 28, every other row the columns
 * within 28 of its minimumByRow entry; [index] answers -1 outside the band.
 */
class DpTable(targetCount: Int, private val refCount: Int, minimumByRow: IntArray) {
    val rowCount = targetCount + 1
    private val rowFirst = IntArray(rowCount) { row -> if (row == 0) 0 else maxOf(0, minimumByRow[row] - 28) }
    private val rowLast = IntArray(rowCount) { row -> minOf(refCount, minimumByRow[row] + 28) }
    private val rowOffset = IntArray(rowCount + 1).also { offsets ->
        for (row in 0 until rowCount) offsets[row + 1] = offsets[row] + maxOf(0, rowLast[row] - rowFirst[row] + 1)
    }
    private val size = rowOffset[rowCount]

    val cost = DoubleArray(size)
    val kinds = ByteArray(size)
    val prevRef = IntArray(size)
    val prevTarget = IntArray(size)
    val stepRef = ByteArray(size)
    val stepTarget = ByteArray(size)
    val localCost = DoubleArray(size)
    val firstTarget = IntArray(rowCount) { Int.MAX_VALUE }

    fun index(row: Int, column: Int): Int {
        if (row !in 0 until rowCount || column < rowFirst[row] || column > rowLast[row]) return -1
        return rowOffset[row] + column - rowFirst[row]
    }
}
