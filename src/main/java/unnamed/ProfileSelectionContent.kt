package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The profiles of the device side by side. Picking one hands it to the startup gate, makes it the
 * active profile, reports the switch and then the choice; a profile with a PIN asks for it first.
 * Managing profiles ([mode] Management, Settings › Profiles), picking one sets its PIN, or removes it once typed again.
 */
@Composable
fun ProfileSelectionContent(
    onProfileChosen: () -> Unit,
    onProfileSelected: (Any?, Any?, Any?) -> Unit,
    onTransition: (Any?) -> Unit,
    modifier: Modifier = Modifier,
    mode: ProfileScreenMode = ProfileScreenMode.Selection,
) {
    val activity = LocalContext.current as MainActivity
    val profiles by activity.profileManager.profiles.collectAsState()
    val scope = rememberCoroutineScope()
    val pinViewModel: ProfileViewModel = hiltViewModel()
    // Null until the stored PIN switches are read: no profile opens before then.
    val pinEnabled by pinViewModel.pinEnabled.collectAsState(null)
    // The PIN step: the profile whose PIN is asked (null: the list), the digits typed and the check's message.
    val pinState = remember { mutableStateOf<Any?>(null) }
    val pin = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }
    val open: (UserProfile, String?) -> Unit = { profile, enteredPin ->
        onProfileSelected(profile, enteredPin, true)
        scope.launch {
            activity.profileManager.selectProfile(profile)
            onTransition(profile)
            onProfileChosen()
        }
    }
    val pending = pinState.value as ProfilePinState?
    if (pending != null) {
        val busy by pinViewModel.busyState.collectAsState()
        BackHandler { pinState.value = null; pin.value = ""; pinError.value = null }
        val onInput = DigitLimitInputHandler(busy, null, {}, false, pin, pinError)
        ProfilePinEntry(pending.profile, pin.value, pinError.value, modifier) { value ->
            onInput(value)
            if (!busy && pin.value.length == 4) {
                val entered = pin.value
                pin.value = ""
                val onSelect: (Any?) -> Any? = { id -> profiles.firstOrNull { it.id == id }?.let { open(it, entered) } }
                when (pending) {
                    is ProfilePinUnlock -> pinViewModel.submitPin(entered, pending.profile.id, PinCallback(onSelect, pending, activity, pinState, pinError, 11))
                    is ProfilePinEntry -> ViewModelScopes.scopeOf(pinViewModel).launch(block = SavePinTask(pinViewModel, pending.profile.id, entered, pending.label, PinResultHandler(activity, pending, pinError, pinState, pin, 0)))
                    is ProfilePinRemoval -> ViewModelScopes.scopeOf(pinViewModel).launch(block = RemovePinTask(pinViewModel, pending.profile.id, entered, PinResultHandler(activity, pending, pinState, pinError, pin, 1)))
                }
            }
        }
        return
    }
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            profiles.forEach { profile ->
                ProfileCard(profile) {
                    // A profile with a PIN opens once its PIN is verified (PinCallback); the others at once.
                    val pins = pinEnabled ?: return@ProfileCard
                    if (mode == ProfileScreenMode.Management) {
                        // Managing: the profile's PIN is set, or removed once typed again (the profile dialog's PIN button).
                        pin.value = ""
                        pinError.value = null
                        pinState.value = if (pins[profile.id] == true) ProfilePinRemoval(profile) else ProfilePinEntry(profile, null)
                    } else if (pins[profile.id] == true) {
                        pin.value = ""
                        pinError.value = null
                        pinState.value = ProfilePinUnlock(profile)
                    } else {
                        open(profile, null)
                    }
                }
            }
        }
    }
}

/** The PIN of [profile]: four boxes (PinBoxRenderer), filled as digits are typed (number keys of the remote), and the check's message. */
@Composable
private fun ProfilePinEntry(profile: UserProfile, pin: String, error: String?, modifier: Modifier, onPinChange: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    var focused by remember { mutableStateOf(false) }
    // The row's gap, a box's side, a typed digit's dot and the cursor's height.
    val gap = remember { mutableStateOf(12.dp) }
    val boxSize = remember { mutableStateOf(48.dp) }
    val dotSize = remember { mutableStateOf(12.dp) }
    val cursorHeight = remember { mutableStateOf(24.dp) }
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(profile.name, fontSize = 28.sp)
            BasicTextField(
                value = pin,
                onValueChange = onPinChange,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.focusRequester(focusRequester).onFocusChanged { focused = it.isFocused }.testTag("profile_pin_input"),
                decorationBox = {
                    (PinBoxRenderer(Modifier, gap, pin, focused, false, error != null, boxSize, 0.6f, dotSize, cursorHeight) as (Composer, Int) -> Unit)(
                        currentComposer, 0,
                    )
                },
            )
            if (error != null) Text(error, color = Color.Red)
        }
    }
}

@Composable
private fun ProfileCard(profile: UserProfile, onClick: () -> Unit) {
    Card(onClick = onClick) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box(
                modifier = Modifier.size(96.dp).background(avatarColor(profile.avatarColorHex), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(profile.name.take(1).uppercase(), color = Color.White, fontSize = 40.sp)
            }
            Text(profile.name)
        }
    }
}

/** "#RRGGBB" or "#AARRGGBB"; anything else falls back to the default avatar color. */
private fun avatarColor(hex: String): Color {
    val digits = hex.removePrefix("#")
    val value = digits.toLongOrNull(16)
        ?: UserProfile.DEFAULT_AVATAR_COLOR_HEX.removePrefix("#").toLong(16)
    return Color(if (digits.length <= 6) value or 0xFF000000L else value)
}
