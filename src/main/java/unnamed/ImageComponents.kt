/*
 * Builds Coil's component registry from untyped lists by casting each entry and adding it in list
 * order. Interceptors are added directly, mappers and keyers as (component, type) pairs, and
 * fetcher and decoder factories as producer functions.
 */
package unnamed

import coil3.ComponentRegistry
import coil3.decode.Decoder
import coil3.fetch.Fetcher
import coil3.intercept.Interceptor
import coil3.key.Keyer
import coil3.map.Mapper
import kotlin.reflect.KClass

/** Coil's [ComponentRegistry] from its five lists, built through its public builder. */
@Suppress("UNCHECKED_CAST")
fun ImageComponents(
    interceptors: List<Any>,
    mappers: List<Any>,
    keyers: List<Any>,
    fetcherFactories: List<() -> List<Pair<Any, KClass<*>>>>,
    decoderFactories: List<() -> List<Any>>,
): ComponentRegistry = ComponentRegistry.Builder().apply {
    interceptors.forEach { add(it as Interceptor) }
    // Each entry must be a Pair, or the cast throws ClassCastException while the registry is being
    // built.
    mappers.forEach { val (mapper, type) = it as Pair<*, *>; add(mapper as Mapper<Any, *>, type as KClass<Any>) }
    keyers.forEach { val (keyer, type) = it as Pair<*, *>; add(keyer as Keyer<Any>, type as KClass<Any>) }
    fetcherFactories.forEach { addFetcherFactories(it as () -> List<Pair<Fetcher.Factory<*>, KClass<*>>>) }
    decoderFactories.forEach { addDecoderFactories(it as () -> List<Decoder.Factory>) }
}.build()
