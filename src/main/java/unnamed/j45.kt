/*
 * Wraps an sh8 root and a count: h starts from sh8.e with count 0, and builder returns an i45
 * whose k points back to this instance.
 */
package unnamed

class j45(node: sh8, count: Int) : m45(node, count), k45 {
    companion object {
        @JvmField
        val h: j45 = j45(sh8.e, 0)
    }

    override fun builder(): i45 {
        val builder = i45(this)
        builder.k = this
        return builder
    }

    fun e(local: e26, value: lp8): j45 {
        val result = c.u(local.hashCode(), 0, local, value)
        // When u returns null, this same instance comes back; otherwise the new j45 gets the
        // result's node and a count of size plus result.e.
        if (result == null) return this
        return j45(result.g as sh8, this.size + result.e)
    }
}
