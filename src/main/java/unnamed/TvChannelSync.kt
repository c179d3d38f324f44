/*
 * Gives ProgramSyncer the second name TvChannelSync; both name one type.
 */
package unnamed

typealias TvChannelSync = ProgramSyncer
