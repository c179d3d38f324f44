package unnamed

import com.sysalin.tv.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale

@JvmField
var primaryVector: VectorAsset? = null

@JvmField
var secondaryVector: VectorAsset? = null

// Shown only while a requested access is still missing; the message, button and action depend on which one.
@Composable
fun AccessBanner(
    state: AccessState,
    wantsFirst: Boolean,
    wantsSecond: Boolean,
    onFixBoth: () -> Unit,
    onFixFirst: () -> Unit,
    onFixSecond: () -> Unit,
    host: ActionHost,
) {
    // Nothing is drawn until the grant state is ready, so the banner does not appear for access
    // that is merely unknown.
    if (!state.ready) return
    val firstMissing = wantsFirst && !state.firstGranted
    val secondMissing = wantsSecond && !state.secondGranted
    if (!firstMissing && !secondMissing) return
    // The message, button and action below share the same order (both, then first, then second).
    // Changing one chain means changing all three.
    val messageRes = if (firstMissing && secondMissing) 2131822751 else if (firstMissing) 2131822755 else 2131822756
    val buttonRes = if (firstMissing && secondMissing) 2131822752 else if (firstMissing) 2131822753 else 2131822754
    val action = if (firstMissing && secondMissing) onFixBoth else if (firstMissing) onFixFirst else onFixSecond
    val accent = LocalAppColors.current.accent
    val dimens = defaultDimens
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cardCornerRadius))
            .background(LocalAppColors.current.cardBackground)
            .border(dimens.borderWidth, accent.copy(alpha = 0.55f), RoundedCornerShape(cardCornerRadius))
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(warningIcon(), null, Modifier.size(20.dp), accent)
            Spacer(Modifier.width(10.dp))
            Text(
                stringResource(2131822757),
                color = LocalAppColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.titleSmall,
            )
        }
        Spacer(Modifier.height(6.dp))
        Text(
            stringResource(messageRes),
            color = LocalAppColors.current.textSecondary,
            style = LocalAppTypography.current.bodySmall,
        )
        Spacer(Modifier.height(dimens.itemGap))
        val buttonText = stringResource(buttonRes)
        // Keyed only on action, so the click lambda keeps its identity across recompositions until
        // the action changes. The action always runs through host.
        val onClick = remember(action) { { host.execute(action) } }
        ActionButton(buttonText, null, onClick = onClick)
    }
}

@Composable
fun SettingsEditor(
    option: DialogKind?,
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onDismiss: () -> Unit,
) {
    // A null kind, or any kind not listed, shows no dialog. Every picker applies its change
    // through onUpdate and then dismisses.
    when (option) {
        DialogKind.FONT -> SourcePicker(
            settings.subtitleFont,
            { value -> onUpdate { it.copy(subtitleFont = value) }; onDismiss() },
            onDismiss
        )
        DialogKind.SOURCE -> OptionInputDialog(
            stringResource(R.string.option_source),
            settings.audioLanguage,
            true,
            listOf("original" to stringResource(R.string.option_source_original)),
            { value -> onUpdate { it.copy(audioLanguage = value) }; onDismiss() },
            onDismiss
        )
        DialogKind.LAYOUT -> ProfileChoicePicker(
            settings.profile,
            { value -> onUpdate { it.copy(profile = value) }; onDismiss() },
            onDismiss
        )
        DialogKind.SIZE -> {
            val title = stringResource(R.string.option_size_title)
            val message = stringResource(R.string.option_size_message)
            val items = LogLevel.entries.map { ChoiceItem(it, logLevelLabel(it)) }
            ChoicePicker(
                title,
                items,
                settings.logLevel,
                { value -> onUpdate { it.copy(logLevel = value) }; onDismiss() },
                onDismiss,
                message,
                420.dp,
                320.dp
            )
        }
        DialogKind.SHADOW -> ShadowStylePicker(
            settings.shadowStyle,
            { value -> onUpdate { it.copy(shadowStyle = value) }; onDismiss() },
            onDismiss
        )
        DialogKind.DELAY -> DelayPicker(
            settings.delay,
            { value -> onUpdate { it.copy(delay = value) }; onDismiss() },
            onDismiss
        )
        else -> Unit
    }
}

@Composable
fun SourcePicker(current: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    val rows = listOf(
        "default" to stringResource(R.string.option_source_default),
        "device" to stringResource(R.string.option_source_device),
        "original" to stringResource(R.string.option_source_original),
    )
    val originalHint = stringResource(R.string.option_source_original_hint)
    val items = rows.map { (key, label) ->
        ChoiceItem(key, label, hint = if (key == "original") originalHint else null)
    }
    // The fixed keys always come first, followed by the font families sorted by their labels.
    // Selection matches on key, so a family id equal to one of those keys would select both.
    val families = subtitleFontFamilies.sortedBy { subtitleFontLabel(it) }
    val familyItems = families.map {
        // Locale.ROOT keeps the glyph independent of the device language, for example the Turkish
        // dotless i.
        ChoiceItem(it.id, subtitleFontLabel(it), glyph = it.id.uppercase(Locale.ROOT))
    }
    ChoicePicker(
        title = stringResource(R.string.option_subtitle_font),
        items = items + familyItems,
        selected = current,
        onSelect = onSelect,
        onDismiss = onDismiss,
        width = 400.dp,
        height = 320.dp,
    )
}

@Composable
fun ProfileChoicePicker(choice: ProfileChoice, onSelect: (ProfileChoice) -> Unit, onDismiss: () -> Unit) {
    val title = stringResource(R.string.option_layout)
    val message = stringResource(R.string.option_layout_message)
    val items = ProfileChoice.entries.map { ChoiceItem(it, it.label) }
    ChoicePicker(
        title,
        items,
        choice,
        onSelect,
        onDismiss,
        message,
        420.dp,
        420.dp
    )
}

/**
 * A different id starts a fresh ProgressInfo. The first positive position while playing becomes
 * startPosition (0 means unset), and counted is set once playback passes it by more than 10_000.
 * For example, starting at 5_000 counts at 15_001. After that the value stays unchanged until the
 * id changes.
 */
fun updateProgress(previous: ProgressInfo, id: String?, position: Long, playing: Boolean) = run {
    val current = if (previous.id != id) ProgressInfo(id) else previous
    if (playing && position > 0 && !current.counted) {
        // The first position is remembered; ten seconds past it the item counts as watched.
        if (current.startPosition == 0L) current.copy(startPosition = position)
        else if (position > current.startPosition + 10_000) current.copy(counted = true) else current
    } else current
}

fun isActive(instant: Boolean, playing: Boolean) = playing || instant

fun MdbListSyncSnapshot.matchReference(
    reference: MediaIdentity,
    contentFilter: ContentFilter?,
    progress: ProgressWrapper?
): ShowMatch? {
    // This returns null when the reference ids cannot become show ids.
    val ids = reference.ids.toShowIds() ?: return null
    val isMovie = reference.type == MediaType.MOVIE || reference.category?.kind in setOf("movie", "film")
    val kind = when {
        isMovie -> MediaType2.MOVIE
        reference.episode != null -> MediaType2.EPISODE
        else -> MediaType2.SHOW
    }
    var externalIds = (progress ?: ProgressWrapper(this)).resolve(kind, ids)
    // Matching rules are applied in sequence, and each adjustment receives the previous result.
    rules.asSequence().filter { it.appliesTo(isMovie, ids) }.forEach { externalIds = it.adjustment.applyTo(externalIds) }
    val resolved = externalIds.merge(ExternalIds(
        ids,
        reference.title,
        reference.year,
        reference.originalTitle
    ))
    // Movies never carry episode data, even if the reference has some.
    val episode = if (isMovie) null else reference.episode
    val sequence = episode?.let {
        // When a content filter is provided, each id is looked up through it. Otherwise the
        // snapshot's own episodes are scanned.
        contentFilter?.let { f -> ids.all().asSequence().flatMap { id -> f.lookup(id) } }
            ?: episodes.asSequence().filter { ids.matches(it) }
    } ?: emptySequence()
    val match = episode?.let { ref -> sequence.firstOrNull { ref.season == it.season && it.number == ref.number } }
    val season = match?.season ?: episode?.season
    val number = match?.number ?: episode?.number
    // Non-episodes always match. An episode needs a season of at least 0 and a number of at least
    // 1, using the reference's values when no stored episode matched. Season 0, number 0 gives
    // null.
    if (kind != MediaType2.EPISODE || season != null && season >= 0 && number != null && number >= 1) return ShowMatch(
        kind, resolved, season, number,
        match?.title ?: episode?.title,
        match?.airedAt, match?.watchedAt, true
    )
    return null
}

/**
 * Comparison ignores case. BoxSet and Folder both map to a collection, and any other type gives
 * null.
 */
fun LibraryItem.toContentKind() = when {
    type.equals("Movie", ignoreCase = true) -> ContentKind.MOVIE
    type.equals("Series", ignoreCase = true) -> ContentKind.SERIES
    type.equals("BoxSet", ignoreCase = true) || type.equals("Folder", ignoreCase = true) -> ContentKind.COLLECTION
    else -> null
}
