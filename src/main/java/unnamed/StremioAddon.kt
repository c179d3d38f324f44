/*
 * StremioAddon is another name for the domain Addon model type.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon

typealias StremioAddon = Addon
