/*
 * Collector that converts each emitted PreferenceReader through outer.convert with a key picked by
 * mode. It turns the result into a map for mode 0 or a list otherwise, then emits that to the
 * wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector2(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val outer: LayoutPreferenceDataStore,
    @JvmField val mode: Int
) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
        val prefs = value as PreferenceReader
        when (mode) {
            0 -> {
                val m = outer.convert(prefs, outer.keyMap)
                val result = outer.toMap(m)
                collector.emit(result)
            }
            1 -> {
                val s = outer.convert(prefs, outer.keyList)
                val result = outer.toList(s)
                collector.emit(result)
            }
            else -> {
                // Any mode other than 0 or 1 reads keyOther but still builds a list.
                val s = outer.convert(prefs, outer.keyOther)
                val result = outer.toList(s)
                collector.emit(result)
            }
        }
    }

}
