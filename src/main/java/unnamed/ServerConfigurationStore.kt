/*
 * Keeps only the Context it is given, as a public property.
 */
package unnamed

import android.content.Context

class ServerConfigurationStore(
    val context: Context,
)
