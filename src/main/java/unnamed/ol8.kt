/*
 * Growable UInt buffer: a is the backing array, b counts the filled entries, e appends after
 * calling hw5.c, and a() returns a copy trimmed to b.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
class ol8(
    bufferWithData: UIntArray
) : hw5<UIntArray>() {

    var a: UIntArray = bufferWithData
    var b: Int = bufferWithData.size

    init {
        // Capacity is raised to at least 10 at construction, while b keeps the original input
        // length.
        b(10)
    }

    override fun a(): UIntArray = a.copyOf(b)

    override fun b(i: Int) {
        if (a.size < i) {
            // Growth at least doubles the array; e.g. size 10 with a request for 11 grows to 20.
            a = a.copyOf(i.coerceAtLeast(a.size * 2))
        }
    }

    override fun d(): Int = b

    fun e(i: UInt) {
        hw5.c(this)
        a[b++] = i
    }
}
