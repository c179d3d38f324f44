package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** Opens a collection's folder (collection id, folder id), where the host provides it (route folder_detail); none by default. */
val LocalOpenFolder = staticCompositionLocalOf<((String, String) -> Unit)?> { null }
