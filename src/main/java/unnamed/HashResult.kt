/*
 * Pairs a hash string with a file size, printed under the label Result.
 */
package unnamed

data class HashResult(
    val hash: String,
    val fileSize: Long
) {
    override fun toString(): String = "Result(hash=$hash, fileSize=$fileSize)"
}
