/*
 * Zero-argument factory returning a newly constructed tg2 on each call.
 */
package unnamed

class NewInstanceReference : () -> tg2 {
    override fun invoke(): tg2 {
        return tg2()
    }

    companion object {
        val CONSTRUCTOR = NewInstanceReference()
    }
}
