/*
 * Carries a flag and a config callback: f builds a ConfiguredNode from them, h writes them onto an
 * existing node, and provideConfig runs the callback on a new ConfigBuilder.
 */
package unnamed

class FlagModifierElement(
    val flag: Boolean,
    val callback: (ConfigBuilder) -> Unit
) : l05<ConfiguredNode>(), ConfigProvider {
    override fun f() = ConfiguredNode(flag, false, callback)

    override fun provideConfig(): ConfigBuilder {
        val config = ConfigBuilder()
        config.flag = flag
        callback.invoke(config)
        return config
    }

    override fun h(node: ConfiguredNode) {
        node.flag = flag
        node.callback = callback
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Callbacks match only by identity.
        return other is FlagModifierElement && flag == other.flag && callback === other.callback
    }
    override fun hashCode(): Int = flag.hashCode().times(31).plus(callback.hashCode())
}
