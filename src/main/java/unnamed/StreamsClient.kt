/*
 * StreamsClient is another name for the domain Stream model type.
 */
package unnamed

typealias StreamsClient = com.sysalin.tv.domain.model.Stream
