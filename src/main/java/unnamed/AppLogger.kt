/*
 * Extends d30 with a tag, and builds one shared lq3 logger when the class loads, from an h43
 * holding n30.a and one kq3 writer.
 */
package unnamed

open class AppLogger(config: h43, open val tag: String) : d30(config) {
    companion object {

        @JvmField
        val logger: lq3

        init {
            val logWriters = listOf(kq3(z80.x))
            val loggerConfig = h43()
            loggerConfig.a = n30.a
            loggerConfig.b = logWriters
            logger = lq3(loggerConfig, "")
        }
    }
}
