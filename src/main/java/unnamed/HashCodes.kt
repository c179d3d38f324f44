package unnamed

/** The steps of a data-class hash: add the field's hash to the running value, then multiply. */
object HashCodes {
    @JvmStatic
    fun mixLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun mixBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun mixString(hash: Int, multiplier: Int, value: String): Int = (hash + value.hashCode()) * multiplier
}
