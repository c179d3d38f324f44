/*
 * Lets TrailerRepository be named TrailerService; both names mean the same class.
 */
package unnamed

typealias TrailerService = TrailerRepository
