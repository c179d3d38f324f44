package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The label of the audio output option: ordinals 0 to 2 as getModeLabel names the processing modes. */
@Composable
fun getOutputOptionLabel(option: Int): String = stringResource(
    when (option) {
        0 -> 2131820815
        2 -> 2131820817
        else -> 2131820819
    }
)
