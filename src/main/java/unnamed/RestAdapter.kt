/*
 * Retrofit under another name; the alias adds no behavior.
 */
package unnamed

typealias RestAdapter = retrofit2.Retrofit
