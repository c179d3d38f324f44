/*
 * Holds the tracking services that ScrobbleDispatcher filters and sends scrobbles to.
 */
package unnamed

class ScrobbleTargetSet(
    val targets: Set<ScrobbleTarget>,
)
