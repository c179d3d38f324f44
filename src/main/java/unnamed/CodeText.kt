package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** A party code in large monospace letters; [size] is the font size in sp. */
@Composable
fun CodeText(code: String, size: Float = 48f) {
    Text(code, color = LocalAppColors.current.textPrimary, fontSize = size.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, letterSpacing = (size / 8f).sp)
}
