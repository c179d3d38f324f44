/*
 * Value key that pairs an optional font weight with a FontFamilyValue; equals and hashCode both
 * cover the two fields.
 */
package unnamed

class WeightKey(val weight: Float?, val `key`: FontFamilyValue) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WeightKey) return false
        val that: WeightKey = other
        // Comparing as Any? uses boxed equality, so two null weights are equal.
        if ((that.weight as Any?) != (this.weight as Any?)) return false
        if (that.`key` != this.`key`) return false
        return true
    }

    override fun hashCode(): Int {
        // A null weight hashes to 0 through Kotlin's nullable hashCode, so the key's hash is still
        // defined.
        var result: Int = HashUtils.mix(0, this.weight.hashCode() * 31, 31)
        result = this.`key`.hashCode() + result
        return result
    }
}
