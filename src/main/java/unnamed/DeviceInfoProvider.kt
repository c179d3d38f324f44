package unnamed

import android.content.Context

class DeviceInfoProvider(
    val context: Context,
)
