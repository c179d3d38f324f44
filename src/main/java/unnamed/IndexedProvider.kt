/*
 * Maps the index fixed at construction to a value that is built on each invoke. Most indices yield
 * a new state holding false. Others yield value boxes, singleton content objects,
 * MemberAccess.none, Unit, or configs assembled by running a ConfigBlock against a builder. Any
 * index outside 0 to 28 yields StateValueHolder(0).
 */
package unnamed

import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.MemberAccess

class IndexedProvider(@JvmField val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> StateFactory.newState(false)
            1 -> StateFactory.newState(false)
            2 -> StateFactory.newState(false)
            3 -> StateFactory.newState(false)
            4 -> StateFactory.newState(false)
            5 -> StateFactory.newState(false)
            6 -> StateFactory.newState(false)
            7 -> StateFactory.newState(false)
            8 -> StateFactory.newState(false)
            9 -> StateFactory.newState(false)
            10 -> StateFactory.newState(false)
            11 -> ValueBox(BoxedDefault.INSTANCE)
            12 -> ValueBox(BoxedFallback.INSTANCE)
            13 -> StateFactory.newState(SaveState.Saved)
            14 -> StateFactory.newState(null)
            15 -> {
                // Reads PrimaryLocals.current, discards the value and returns null. Indices 19,
                // 22, 23 and 24 likewise read a value they do not return.
                PrimaryLocals.current
                null
            }
            16 -> DefaultContent.INSTANCE
            17 -> {
                val block = ConfigBlock(1)
                val builder: ConfigBuilder = PrimaryConfigBuilder(BuilderOptions(1))
                // The block mutates the builder before build() is called. Index 18 differs only in
                // the ConfigBlock argument, and index 20 uses SecondaryConfigBuilder and
                // SecondaryConfig.
                block.invoke(builder)
                PrimaryConfig(builder.build(), 0)
            }
            18 -> {
                val block = ConfigBlock(0)
                val builder: ConfigBuilder = PrimaryConfigBuilder(BuilderOptions(1))
                block.invoke(builder)
                PrimaryConfig(builder.build(), 0)
            }
            19 -> {
                SecondaryLocals.current
                null
            }
            20 -> {
                val block = ConfigBlock(2)
                val builder: ConfigBuilder = SecondaryConfigBuilder(BuilderOptions(1))
                block.invoke(builder)
                SecondaryConfig(builder.build())
            }
            21 -> Unit
            22 -> {
                MainActivity.instanceMarker
                StateFactory.newState(false)
            }
            23 -> {
                MainActivity.instanceMarker
                Unit
            }
            24 -> {
                BooleanLocals.current
                false
            }
            25 -> FallbackContent.INSTANCE
            26 -> MemberAccess.none
            27 -> StateFactory.newState(false)
            28 -> StateFactory.newState(false)
            else -> StateValueHolder(0)
        }
    }
}
