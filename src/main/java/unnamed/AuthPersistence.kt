/*
 * Holds only an Android context and declares no methods.
 */
package unnamed

import android.content.Context

class AuthPersistence(val context: Context)
