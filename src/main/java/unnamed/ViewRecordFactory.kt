/*
 * Creates ViewRecord Modifier nodes from a host, route, store and lifecycle, and on update rebinds
 * an existing ViewRecord to this factory's values. The host and its record point at each other,
 * and the host's attach state follows the node's attached flag. equals compares the four fields by
 * identity, and hashCode combines their hash codes.
 */
package unnamed

import androidx.compose.ui.Modifier

class ViewRecordFactory(
    val host: ComponentHost,
    val route: RouteKey,
    val store: zs7,
    val lifecycle: u51,
) : sd4() {
    override fun f(): Modifier.Node = ViewRecord(host, route, store, lifecycle)

    override fun h(node: Modifier.Node) {
        // Any node that is not a ViewRecord throws ClassCastException here.
        val viewRecord = node as ViewRecord
        // Move the host link from the old host to the new one and mirror the node's attach state.
        viewRecord.host.record = null
        viewRecord.host = host
        // The old host is unlinked first; if the old and new host are the same, the link is simply
        // set again.
        host.record = viewRecord
        host.attachState =
            if (viewRecord.attached) AttachState.Attached else AttachState.Detached

        viewRecord.route = route
        viewRecord.store = store
        viewRecord.lifecycle = lifecycle
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + route.hashCode()
        result = 31 * result + store.hashCode()
        result = 31 * result + lifecycle.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewRecordFactory) return false
        // Equal factories share the same four instances, so they also produce equal hash codes.
        return host === other.host &&
                route === other.route &&
                store === other.store &&
                lifecycle === other.lifecycle
    }
}
