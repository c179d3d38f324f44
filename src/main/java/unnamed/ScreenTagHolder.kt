package unnamed

/** The per-window holder of the reporting scope that screen names are recorded on. */
class ScreenTagHolder {
    fun interface AttributeScope {
        fun setAttribute(key: String, value: String)
    }

    var scope: AttributeScope? = null
}
