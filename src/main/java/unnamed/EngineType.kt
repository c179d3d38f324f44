/*
 * Makes EngineType a second name for PlayerEngine, with no new type.
 */
package unnamed

typealias EngineType = PlayerEngine
