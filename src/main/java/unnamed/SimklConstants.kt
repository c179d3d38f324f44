package unnamed

object SimklConstants {
    /** Simkl's OAuth asks for no scopes. */
    @JvmField
    val SCOPES: List<String> = emptyList()
}
