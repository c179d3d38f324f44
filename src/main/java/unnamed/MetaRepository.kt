/*
 * Makes MetaRepository another name for MetaRepositoryImpl, so both name one class.
 */
package unnamed

typealias MetaRepository = MetaRepositoryImpl
