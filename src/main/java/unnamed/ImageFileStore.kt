/*
 * Holds an Android context as a public field for storing image files.
 */
package unnamed

import android.content.Context

class ImageFileStore(
    val context: Context,
)
