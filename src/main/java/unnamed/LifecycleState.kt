/*
 * Aliases Lifecycle.State, the states an owner's lifecycle moves through.
 */
package unnamed

import androidx.lifecycle.Lifecycle

typealias LifecycleState = Lifecycle.State
