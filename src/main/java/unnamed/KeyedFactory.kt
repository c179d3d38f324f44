/*
 * Builds a PayloadResponse from the key set resolved for a key plus the fixed type, mode and
 * limit, with value equality over those four fields.
 */
package unnamed

class KeyedFactory(
    val type: Int,
    val limit: Long,
    val mode: Mode,
    val createResolver: TypefaceKeyFactory
) : Transformer {
    override fun create(key: FontResolverKey): TypefaceResult {
        val keys = createResolver.createResolver(key)

        return PayloadResponse(
            type,
            keys,
            mode,
            limit,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other is KeyedFactory) {
            // Mode is compared by identity, the other fields with equals.
            if (other.type == type && other.createResolver == createResolver && other.mode === mode && other.limit == limit) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // 31-multiplier hash over the same fields; type 2 starts it at 62.
        var result = type * 31
        result = (createResolver.hashCode() + result) * 31
        result = (mode.hashCode() + result) * 31
        return limit.hashCode() + result
    }
}
