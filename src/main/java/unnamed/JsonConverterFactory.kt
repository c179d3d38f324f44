/*
 * Names Retrofit's Moshi converter factory, which converts bodies with Moshi,
 * JsonConverterFactory.
 */
package unnamed

typealias JsonConverterFactory = retrofit2.converter.moshi.MoshiConverterFactory
