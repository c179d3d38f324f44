/*
 * Another name for ScrobbleService, used for the dispatcher's targets.
 */
package unnamed

typealias ScrobbleTarget = ScrobbleService
