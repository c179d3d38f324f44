package unnamed

import android.content.Context

class RemotePersistence(val context: Context)
