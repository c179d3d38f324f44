/*
 * Gives layout code a Density that forwards density and fontScale to its owning MeasureNode, and
 * records per-key heights in the owner's KeyedFloatStore. That store keeps keys, values and state
 * bytes in three parallel arrays that share one index and one size counter, so every write touches
 * the same slot in all three.
 */
package unnamed

class DensityScope(
    val owner: MeasureNode
) : Density {
    var enabled: Boolean = false
    var packedMaxSize: Long = 9223372034707292159L
    var packedSize: Long = 0L

    /**
     * Records [height] for [key]. A new key is marked 3 and a changed value 1; an unchanged
     * value whose mark is 2 is reset to 0.
     */
    @Suppress("UNCHECKED_CAST")
    fun setHeightForKey(key: HeightKey, height: Float) {
        val owner = this.owner
        // The store is created on the owner on the first call and is reused on every later call.
        var store = owner.heightStore
        if (store == null) {
            store = KeyedFloatStore()
            owner.heightStore = store
        }
        val keyIndex = (store.keys as Array<HeightKey?>).indexOf(key)

        if (keyIndex < 0) {
            val count = store.size
            val keyCache = store.keys as Array<HeightKey?>
            // When every slot is used, all three arrays grow together to twice the count, so a
            // capacity of 4 holding 4 keys becomes 8 and the new key goes at index 4.
            if (count == keyCache.size) {
                val newSize = count * 2
                store.keys = keyCache.copyOf(newSize)
                store.values = (store.values as FloatArray).copyOf(newSize)
                store.states = (store.states as ByteArray).copyOf(newSize)
            }
            (store.keys as Array<HeightKey?>)[count] = key
            (store.states as ByteArray)[count] = 3
            (store.values as FloatArray)[count] = height
            store.size++
            return
        }
        val valuesF = store.values as FloatArray
        val currentValue = valuesF[keyIndex]
        // The comparison is exact, so a NaN height never equals the stored value and is always
        // recorded as changed with state 1.
        if (currentValue == height) {
            val c = store.states as ByteArray
            if (c[keyIndex] == 2.toByte()) {
                c[keyIndex] = 0
            }
            return
        }
        valuesF[keyIndex] = height
        (store.states as ByteArray)[keyIndex] = 1
    }

    override val density: Float
        get() = owner.density

    override val fontScale: Float
        get() = owner.fontScale
}
