/*
 * Retrofit's builder aliased, plus a property exposing its modifiable converter-factory list.
 */
package unnamed

import retrofit2.Converter

typealias RestAdapterBuilder = retrofit2.Retrofit.Builder

val RestAdapterBuilder.converterFactories: MutableList<Converter.Factory>
    get() = converterFactories()
