package unnamed

import com.sysalin.tv.domain.model.Addon

object NavHelper {
    /**
     * Whether [addon] serves [resource] for [type] and [id]: a resource that names no types serves
     * every type, and the resource's id prefixes (else the addon's), when given, must match [id].
     */
    fun isResourceSupported(addon: Addon, resource: String, type: String, id: String): Boolean =
        addon.resources.any { r ->
            r.name == resource && (r.types.isEmpty() || type in r.types) &&
                (r.idPrefixes ?: addon.idPrefixes)?.any { id.startsWith(it) } != false
        }
}
