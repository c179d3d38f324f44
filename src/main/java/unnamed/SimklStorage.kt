package unnamed

import android.content.Context

class SimklStorage(
    val context: Context,
    val listOrderState: ListOrderState,
)
