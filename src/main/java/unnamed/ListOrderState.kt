package unnamed

import android.content.Context
import com.squareup.moshi.Moshi

class ListOrderState(
    val context: Context,
    val moshi: Moshi,
)
