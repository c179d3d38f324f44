/*
 * Gives Retrofit's Moshi converter factory the name MoshiConverter.
 */
package unnamed

typealias MoshiConverter = retrofit2.converter.moshi.MoshiConverterFactory
