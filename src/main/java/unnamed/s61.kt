/*
 * Short alias for lifecycle's CreationExtras, which view-model factories receive.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

typealias s61 = CreationExtras
