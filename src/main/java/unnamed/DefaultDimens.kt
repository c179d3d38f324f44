package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The dimensions the access banner reads. */
val defaultDimens: AppDimens get() = AppDimens

/** The corner radius of setting cards and banners. */
val cardCornerRadius: Dp = 12.dp
