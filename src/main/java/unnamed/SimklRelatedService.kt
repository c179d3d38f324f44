/*
 * Gives SimklPublicClient a second name; both denote one class.
 */
package unnamed

typealias SimklRelatedService = SimklPublicClient
