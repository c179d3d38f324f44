package unnamed

/** Reads the values of a credential row's fields. */
object CredentialJson {
    /** The field's text; null for a number, a boolean or JSON null. */
    @JvmStatic
    fun stringValueOrNull(node: JsonValueNode): String? = node.takeIf { it.isString }?.content
}
