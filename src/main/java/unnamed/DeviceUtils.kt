package unnamed

/** Device facts the trailer player sizes its buffer by. */
object DeviceUtils {
    fun isLowRamDevice(): Boolean = unnamed.isLowRamDevice()

    /** Bytes as whole megabytes (1 MB = 1,048,576 bytes). */
    fun toMegabytes(bytes: Long): Int = (bytes / 1048576L).toInt()
}
