package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/** A number setting with its explanation: [sliderSetting]'s down/up buttons, then [description] as a note. */
@Composable
fun SliderSetting(
    title: String,
    value: Int,
    valueLabel: String,
    min: Int,
    max: Int,
    step: Int,
    onChange: (Int) -> Unit,
    description: String,
    enabled: Boolean = true,
) {
    Column {
        sliderSetting(title, value, valueLabel, min, max, step, enabled, onChange)
        SettingsNote(text = description)
    }
}
