/*
 * Another name for DolbyVisionMode; both name the same enum type.
 */
package unnamed

typealias DoviMode = DolbyVisionMode
