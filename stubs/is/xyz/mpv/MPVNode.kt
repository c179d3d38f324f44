// Stand-in for libmpv's property/event node (the mpv player library is not served by Maven Central): a value that is a map, a number or a string.
package `is`.xyz.mpv

class MPVNode(private val value: Any?) {
    fun asMap(): Map<String, MPVNode>? =
        (value as? Map<*, *>)?.entries?.associate { (key, item) -> key.toString() to MPVNode(item) }

    fun asInt(): Long? = (value as? Number)?.toLong()

    fun asString(): String? = value as? String
}
