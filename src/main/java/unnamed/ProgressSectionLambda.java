/*
 * Renders one piece of a settings panel as a Compose lambda that takes the Composer and a changed
 * bitmask; variant chooses the piece. The pieces are a level stepper, a percent stepper, an on/off
 * switch, a colour and opacity picker, and an accent switch with accent swatches. Values come from
 * settings, and each control's action is a remembered callback capturing callback and settings.
 * The section variants wrap another instance of this class as content: 3 wraps 2, 5 wraps 1 and
 * default wraps 0. Each branch renders only when shouldExecute allows it and otherwise calls
 * skipToGroupEnd.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ProgressSectionLambda implements Function2 {
   // Selects which settings section this lambda renders
   public final int variant;
   /**
    * Receives the user's changes. Every remembered callback captures it, so each remember step
    * checks changed on it before reusing a stored object.
    */
   public final Function1 callback;
   /**
    * Supplies the displayed values (level, percent, enabled, color, accentEnabled and accentColor)
    * and also serves as a changed key for every remembered callback.
    */
   public final StyleSettings settings;

   /**
    * Settings-first constructor, used by case 3; it stores the same three fields as the
    * callback-first one below.
    */
   public ProgressSectionLambda(StyleSettings settings, Function1 callback, int variant) {
      this.variant = variant;
      this.settings = settings;
      this.callback = callback;
   }

   /**
    * Expects the Composer as first and the changed bitmask as an Integer second; other argument
    * types fail the casts with ClassCastException. Every branch returns Unit.INSTANCE.
    */
   @Override
   public final Object invoke(Object first, Object second) {
      int variant = this.variant;
      Modifier modifier = Modifier.Companion;
      MarkerObject empty = ComposerCompanion.empty;
      StyleSettings settings = this.settings;
      Function1 callback = this.callback;
      // Values 0 to 6 have their own branches; any other value, negative or above 6, takes the
      // default branch.
      switch (variant) {
         case 0: {
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            // Low two bits equal to 2 mark the inputs as unchanged: flags 2 or 6 give false, while
            // 0, 1 or 3 give true. shouldExecute then weighs this with the composer's own skipping
            // state.
            boolean shouldRender = (changedFlags & 3) != 2;
            Composer composerCore = (Composer) composer;
            if (composerCore.shouldExecute(shouldRender, changedFlags & 1)) {
               IconGraphic removeIcon = RemoveIcon.getRemoveIcon();
               String decreaseLabel = ResourceHelper.stringResource(2131821067, composer);
               // The non-short-circuit | makes both changed calls run. Each call reads and records
               // a slot, so skipping one would shift every slot read after it.
               boolean decreaseChanged = composerCore.changed(callback) | composerCore.changed(settings);
               // On first composition this is the empty marker, so a SwitchCallback is created and
               // stored. Later it is rebuilt only when callback or settings changed, which keeps
               // the button from invoking a stale pair.
               Object onDecrease = composerCore.rememberedValue();
               if (decreaseChanged || onDecrease == empty) {
                  onDecrease = new SwitchCallback(callback, settings, 16);
                  composerCore.updateRememberedValue(onDecrease);
               }
               SubtitleSettingsUiKt.adjustButton(removeIcon, decreaseLabel, (Function0) onDecrease, null, composer, 0, 8);
               // The level is shown as plain decimal text; for example, level 3 appears as "3".
               SubtitleSettingsUiKt.valueLabel(0, composer, String.valueOf(settings.level));
               IconGraphic addIcon = AddIcon.getAddIcon();
               String increaseLabel = ResourceHelper.stringResource(2131821078, composer);
               boolean increaseChanged = composerCore.changed(callback) | composerCore.changed(settings);
               Object onIncrease = composerCore.rememberedValue();
               if (increaseChanged || onIncrease == empty) {
                  // Same remember step as the decrease button, with trailing 17 instead of 16 so
                  // the two callbacks stay distinct.
                  onIncrease = new SwitchCallback(callback, settings, 17);
                  composerCore.updateRememberedValue(onIncrease);
               }
               SubtitleSettingsUiKt.adjustButton(addIcon, increaseLabel, (Function0) onIncrease, null, composer, 0, 8);
            } else {
               // Skipping must still move past this group's slots, or groups composed after this
               // lambda would read the wrong slots.
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            Composer composerCore = (Composer) composer;
            if (composerCore.shouldExecute(shouldRender, changedFlags & 1)) {
               IconGraphic removeIcon = RemoveIcon.getRemoveIcon();
               boolean decreaseChanged = composerCore.changed(callback) | composerCore.changed(settings);
               Object onDecrease = composerCore.rememberedValue();
               if (decreaseChanged || onDecrease == empty) {
                  onDecrease = new SwitchCallback(callback, settings, 21);
                  composerCore.updateRememberedValue(onDecrease);
               }
               // Unlike case 0, both buttons here get a null label.
               SubtitleSettingsUiKt.adjustButton(removeIcon, null, (Function0) onDecrease, null, composer, 0, 10);
               // The percent is shown with a sign suffix; for example, 75 becomes "75%".
               SubtitleSettingsUiKt.valueLabel(0, composer, settings.percent + "%");
               IconGraphic addIcon = AddIcon.getAddIcon();
               boolean increaseChanged = composerCore.changed(callback) | composerCore.changed(settings);
               Object onIncrease = composerCore.rememberedValue();
               if (increaseChanged || onIncrease == empty) {
                  onIncrease = new SwitchCallback(callback, settings, 22);
                  composerCore.updateRememberedValue(onIncrease);
               }
               SubtitleSettingsUiKt.adjustButton(addIcon, null, (Function0) onIncrease, null, composer, 0, 10);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            Composer composerCore = (Composer) composer;
            if (composerCore.shouldExecute(shouldRender, changedFlags & 1)) {
               // Read before composing so the switch shows the settings captured in this instance.
               boolean enabled = settings.enabled;
               boolean toggleChanged = composerCore.changed(callback) | composerCore.changed(settings);
               Object onToggle = composerCore.rememberedValue();
               if (toggleChanged || onToggle == empty) {
                  onToggle = new SwitchCallback(callback, settings, 18);
                  composerCore.updateRememberedValue(onToggle);
               }
               SubtitleSettingsUiKt.toggleSwitch(enabled, (Function0) onToggle, composer, 0);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            Composer composerCore = (Composer) composer;
            if (composerCore.shouldExecute(shouldRender, changedFlags & 1)) {
               // The toggle content is a new variant 2 instance, handed to rememberLambda under a
               // fixed key and placed in a section titled from a string resource.
               SubtitleSettingsUiKt.section(ResourceHelper.stringResource(2131823628, composer), ComposableLambdas.rememberLambda(1711035344, new ProgressSectionLambda(settings, callback, 2), composer), composer, 48, 0);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 4: {
            StyleSettings current = this.settings;
            // The colour is read once and used both for the opacity figure and for choosing the
            // selected swatch.
            int color = current.color;
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            Composer composerCore = (Composer) composer;
            Applier applier = composerCore.getApplier();
            if (composerCore.shouldExecute(shouldRender, changedFlags & 1)) {
               // The value from Oz0Kt.c is scaled by 100, rounded and clamped to 0..100. For
               // example, 0.456 gives 45.6, which rounds to 46, and a result of 104 would be
               // clamped to 100.
               int opacityPercent = RangesKt.coerceIn(MathKt.roundToInt(Oz0Kt.c(Color.Companion, ng0.d(color)) * 100.0F), 0, 100);
               Modifier fullWidth = androidx.compose.foundation.layout.b.f(modifier, 1.0F);
               MarkerObject arrangementBase = IconStyles.base;
               DimensionSet dimensions = Dimensions.defaults;
               // A start-aligned column spaced by the shared item spacing; it holds the swatch row
               // and the button row.
               MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(IconStyles.spacing(dimensions.itemSpacing), AlignmentCompanion.horizontalStart, composer, 0);
               // The compound key hash is taken before the node starts, so it identifies this
               // position for the node's saved state.
               int columnKeyHash = Long.hashCode(composerCore.getCompoundKeyHash());
               CompositionLocalMap columnLocals = composerCore.getCurrentCompositionLocalMap();
               Modifier columnModifier = ModifierMaterializer.materialize(composer, fullWidth);
               ComposeUiNode.Companion.getClass();
               Function0 constructor = NodeSetters.constructor;
               // Each node follows one sequence: start, create or reuse, set policy, composition
               // locals, key hash and modifier, compose children, then endNode. Every start needs
               // a matching endNode, or the node tree and slot table fall out of step.
               composerCore.startReusableNode();
               // Inserting is true when this node does not exist yet, so createNode builds it; on
               // recomposition useNode takes the existing one.
               if (composerCore.getInserting()) {
                  composerCore.createNode(constructor);
               } else {
                  composerCore.useNode();
               }
               Function2 setPolicy = NodeSetters.setPolicy;
               NodeUpdates.updateIfChanged(composer, columnPolicy, setPolicy);
               Function2 setLocals = NodeSetters.setLocals;
               NodeUpdates.updateIfChanged(composer, columnLocals, setLocals);
               Integer boxedColumnKeyHash = columnKeyHash;
               Function2 setKeyHash = NodeSetters.setKeyHash;
               NodeUpdates.updateIfChanged(composer, boxedColumnKeyHash, setKeyHash);
               Function1 keyHashUpdater = NodeSetters.keyHashUpdater;
               NodeUpdates.applyUpdate(composer, keyHashUpdater);
               Function2 setModifier = NodeSetters.setModifier;
               NodeUpdates.updateIfChanged(composer, columnModifier, setModifier);
               // Started before the column ends, so this row becomes a child of the column.
               MeasurePolicy swatchRowPolicy = RowLayouts.rowMeasurePolicy(IconStyles.spacing(dimensions.itemSpacing), AlignmentCompanion.verticalTop, composer, 0);
               int swatchRowKeyHash = Long.hashCode(composerCore.getCompoundKeyHash());
               CompositionLocalMap swatchRowLocals = composerCore.getCurrentCompositionLocalMap();
               Modifier swatchRowModifier = ModifierMaterializer.materialize(composer, modifier);
               composerCore.startReusableNode();
               if (composerCore.getInserting()) {
                  composerCore.createNode(constructor);
               } else {
                  composerCore.useNode();
               }
               NodeUpdates.updateIfChanged(composer, swatchRowPolicy, setPolicy);
               NodeUpdates.updateIfChanged(composer, swatchRowLocals, setLocals);
               lq0.u(swatchRowKeyHash, composer, setKeyHash, composer, keyHashUpdater);
               NodeUpdates.updateIfChanged(composer, swatchRowModifier, setModifier);
               // The loop sits in its own replace group, so a change in the number of swatches
               // does not shift the slots of the button row that follows.
               composerCore.startReplaceGroup(733255725);
               Iterator iterator = ((Iterable) ColorChoices.primaryColors).iterator();
               Function1 onChange;
               while (true) {
                  boolean hasNext = iterator.hasNext();
                  // Assigned before the exit check, so onChange is set for the buttons below even
                  // when the colour list is empty.
                  onChange = this.callback;
                  if (!hasNext) {
                     break;
                  }
                  long swatch = ((ColorValue) iterator.next()).value;
                  // Colors are compared with full alpha so that opacity does not affect the selection
                  boolean selected = ng0.V(Oz0Kt.b(Color.Companion, ng0.d(color), 1.0F)) == ng0.V(Oz0Kt.b(Color.Companion, swatch, 1.0F));
                  // The swatch colour is part of the key, so each swatch's remembered callback
                  // stays bound to its own colour.
                  boolean swatchChanged = composerCore.changed(current) | composerCore.changed(onChange) | composerCore.changed(swatch);
                  Object onSelect = composerCore.rememberedValue();
                  if (swatchChanged || onSelect == empty) {
                     // Trailing 1 here, against 0 for the accent swatches in case 6, keeps the two
                     // kinds of colour choice distinct.
                     onSelect = new ColorSelectCallback(current, onChange, swatch, 1);
                     composerCore.updateRememberedValue(onSelect);
                  }
                  SubtitleSettingsUiKt.colorSwatch(swatch, selected, (Function0) onSelect, composer, 0);
               }
               composerCore.endReplaceGroup();
               // Closes the swatch row; the column stays open for the button row.
               composerCore.endNode();
               MarkerObject buttonArrangementBase = IconStyles.base;
               // Vertically centred, so the icons and the percent label line up.
               MeasurePolicy buttonRowPolicy = RowLayouts.rowMeasurePolicy(IconStyles.spacing(Dimensions.defaults.itemSpacing), AlignmentCompanion.verticalCenter, composer, 48);
               int buttonRowKeyHash = Long.hashCode(composerCore.getCompoundKeyHash());
               CompositionLocalMap buttonRowLocals = composerCore.getCurrentCompositionLocalMap();
               Modifier buttonRowModifier = ModifierMaterializer.materialize(composer, modifier);
               ComposeUiNode.Companion.getClass();
               Function0 buttonRowConstructor = NodeSetters.constructor;
               composerCore.startReusableNode();
               if (composerCore.getInserting()) {
                  composerCore.createNode(buttonRowConstructor);
               } else {
                  composerCore.useNode();
               }
               NodeUpdates.updateIfChanged(composer, buttonRowPolicy, NodeSetters.setPolicy);
               NodeUpdates.updateIfChanged(composer, buttonRowLocals, NodeSetters.setLocals);
               NodeUpdates.updateIfChanged(composer, buttonRowKeyHash, NodeSetters.setKeyHash);
               NodeUpdates.applyUpdate(composer, NodeSetters.keyHashUpdater);
               NodeUpdates.updateIfChanged(composer, buttonRowModifier, NodeSetters.setModifier);
               IconGraphic removeIcon = RemoveIcon.getRemoveIcon();
               String decreaseLabel = ResourceHelper.stringResource(2131821067, composer);
               // opacityPercent is part of the key, so after each step the callbacks are rebuilt
               // with the new percentage instead of repeating the old one.
               boolean decreaseChanged = composerCore.changed(opacityPercent) | composerCore.changed(onChange) | composerCore.changed(current);
               Object onDecrease = composerCore.rememberedValue();
               if (decreaseChanged || onDecrease == empty) {
                  onDecrease = new OpacityCallback(opacityPercent, onChange, current, 0);
                  composerCore.updateRememberedValue(onDecrease);
               }
               SubtitleSettingsUiKt.adjustButton(removeIcon, decreaseLabel, (Function0) onDecrease, null, composer, 0, 8);
               // Shown with a percent suffix; for example, 46 becomes "46%".
               SubtitleSettingsUiKt.valueLabel(0, composer, opacityPercent + "%");
               IconGraphic addIcon = AddIcon.getAddIcon();
               String increaseLabel = ResourceHelper.stringResource(2131821078, composer);
               boolean increaseChanged = composerCore.changed(opacityPercent) | composerCore.changed(onChange) | composerCore.changed(current);
               Object onIncrease = composerCore.rememberedValue();
               if (increaseChanged || onIncrease == empty) {
                  onIncrease = new OpacityCallback(opacityPercent, onChange, current, 1);
                  composerCore.updateRememberedValue(onIncrease);
               }
               SubtitleSettingsUiKt.adjustButton(addIcon, increaseLabel, (Function0) onIncrease, null, composer, 0, 8);
               // The first endNode closes the button row and the second closes the column,
               // balancing the three starts above.
               composerCore.endNode();
               composerCore.endNode();
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 5: {
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            Composer composerCore = (Composer) composer;
            if (composerCore.shouldExecute(shouldRender, changedFlags & 1)) {
               // Wraps a new variant 1 instance, the percent stepper, in an untitled section.
               SubtitleSettingsUiKt.section(null, ComposableLambdas.rememberLambda(-1873959659, new ProgressSectionLambda(callback, settings, 1), composer), composer, 48, 1);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 6: {
            StyleSettings current = this.settings;
            // Read once so the switch state and the dimming of the swatches below agree within one
            // pass.
            boolean accentEnabled = current.accentEnabled;
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            int skipFlag = changedFlags & 1;
            Composer composerCore = (Composer) composer;
            Applier applier = composerCore.getApplier();
            if (composerCore.shouldExecute(shouldRender, skipFlag)) {
               // The same spacing of 6 is used for the column and the toggle row; the swatch row
               // below uses the shared item spacing instead.
               float gap = 6;
               MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(IconStyles.spacing(gap), AlignmentCompanion.horizontalStart, composer, 6);
               int columnKeyHash = Long.hashCode(composerCore.getCompoundKeyHash());
               CompositionLocalMap columnLocals = composerCore.getCurrentCompositionLocalMap();
               Modifier columnModifier = ModifierMaterializer.materialize(composer, modifier);
               ComposeUiNode.Companion.getClass();
               Function0 constructor = NodeSetters.constructor;
               composerCore.startReusableNode();
               if (composerCore.getInserting()) {
                  composerCore.createNode(constructor);
               } else {
                  composerCore.useNode();
               }
               Function2 setPolicy = NodeSetters.setPolicy;
               NodeUpdates.updateIfChanged(composer, columnPolicy, setPolicy);
               Function2 setLocals = NodeSetters.setLocals;
               NodeUpdates.updateIfChanged(composer, columnLocals, setLocals);
               Integer boxedColumnKeyHash = columnKeyHash;
               Function2 setKeyHash = NodeSetters.setKeyHash;
               NodeUpdates.updateIfChanged(composer, boxedColumnKeyHash, setKeyHash);
               Function1 keyHashUpdater = NodeSetters.keyHashUpdater;
               NodeUpdates.applyUpdate(composer, keyHashUpdater);
               Function2 setModifier = NodeSetters.setModifier;
               NodeUpdates.updateIfChanged(composer, columnModifier, setModifier);
               // Places the switch and the caption note side by side, centred vertically.
               MeasurePolicy toggleRowPolicy = RowLayouts.rowMeasurePolicy(IconStyles.spacing(gap), AlignmentCompanion.verticalCenter, composer, 54);
               int toggleRowKeyHash = Long.hashCode(composerCore.getCompoundKeyHash());
               CompositionLocalMap toggleRowLocals = composerCore.getCurrentCompositionLocalMap();
               Modifier toggleRowModifier = ModifierMaterializer.materialize(composer, modifier);
               composerCore.startReusableNode();
               if (composerCore.getInserting()) {
                  composerCore.createNode(constructor);
               } else {
                  composerCore.useNode();
               }
               NodeUpdates.updateIfChanged(composer, toggleRowPolicy, setPolicy);
               NodeUpdates.updateIfChanged(composer, toggleRowLocals, setLocals);
               lq0.u(toggleRowKeyHash, composer, setKeyHash, composer, keyHashUpdater);
               NodeUpdates.updateIfChanged(composer, toggleRowModifier, setModifier);
               Function1 onChange = this.callback;
               // Same | rule as in the other branches: both changed calls must run to keep slot
               // reads aligned.
               boolean toggleChanged = composerCore.changed(onChange) | composerCore.changed(current);
               Object onToggle = composerCore.rememberedValue();
               if (toggleChanged || onToggle == empty) {
                  onToggle = new SwitchCallback(onChange, current, 15);
                  composerCore.updateRememberedValue(onToggle);
               }
               SubtitleSettingsUiKt.toggleSwitch(accentEnabled, (Function0) onToggle, composer, 0);
               String note = ResourceHelper.stringResource(2131823615, composer);
               ProvidableCompositionLocal typographyLocal = SharedStyles.typography;
               TextStyleSpec noteStyle = ((TypographySet) ((Composer) composer).consume(typographyLocal)).captionStyle;
               // The note uses the caption style, with its colour derived from
               // ColorValue.defaultColor and the factor 0.7.
               TextRenderer.text(note, null, Oz0Kt.b(Color.Companion, ColorValue.defaultColor, 0.7F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, noteStyle, composer,
                     384, 0, 65530);
               // Closes only the toggle row; the swatch row below is still a child of the column.
               composerCore.endNode();
               MeasurePolicy swatchRowPolicy = RowLayouts.rowMeasurePolicy(IconStyles.spacing(Dimensions.defaults.itemSpacing), AlignmentCompanion.verticalTop, composer, 0);
               int swatchRowKeyHash = Long.hashCode(composerCore.getCompoundKeyHash());
               CompositionLocalMap swatchRowLocals = composerCore.getCurrentCompositionLocalMap();
               Modifier swatchRowModifier = ModifierMaterializer.materialize(composer, modifier);
               composerCore.startReusableNode();
               if (composerCore.getInserting()) {
                  composerCore.createNode(constructor);
               } else {
                  composerCore.useNode();
               }
               NodeUpdates.updateIfChanged(composer, swatchRowPolicy, setPolicy);
               NodeUpdates.updateIfChanged(composer, swatchRowLocals, setLocals);
               lq0.u(swatchRowKeyHash, composer, setKeyHash, composer, keyHashUpdater);
               NodeUpdates.updateIfChanged(composer, swatchRowModifier, setModifier);
               // As in case 4, the loop gets its own replace group so the number of accent colours
               // can change without shifting later slots.
               composerCore.startReplaceGroup(1140172752);
               for (ColorValue option : (List<ColorValue>) ColorChoices.accentColors) {
                  long optionColor = option.value;
                  // Swatches are dimmed while the accent is switched off
                  long displayColor = Oz0Kt.b(Color.Companion, optionColor, accentEnabled ? 1.0F : 0.35F);
                  // Compared directly with the stored accentColor, without the full-alpha step
                  // used for the primary swatches.
                  boolean selected = current.accentColor == ng0.V(optionColor);
                  boolean optionChanged = composerCore.changed(current) | composerCore.changed(onChange) | composerCore.changed(optionColor);
                  Object onSelect = composerCore.rememberedValue();
                  if (optionChanged || onSelect == empty) {
                     ColorSelectCallback selectCallback = new ColorSelectCallback(current, onChange, optionColor, 0);
                     composerCore.updateRememberedValue(selectCallback);
                     onSelect = selectCallback;
                  }
                  SubtitleSettingsUiKt.colorSwatch(displayColor, selected, (Function0) onSelect, composer, 0);
               }
               // At this point the replace group, the swatch row and the column are still open,
               // and this call has to close all three for the groups to balance.
               ComposerEnds.endGroups(composerCore, false, true, true);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer) first;
            int changedFlags = (Integer) second;
            boolean shouldRender = (changedFlags & 3) != 2;
            int skipFlag = changedFlags & 1;
            Composer composerCore = (Composer) composer;
            if (composerCore.shouldExecute(shouldRender, skipFlag)) {
               // Wraps a new variant 0 instance, the level stepper, in an untitled section.
               SubtitleSettingsUiKt.section(null, ComposableLambdas.rememberLambda(26723183, new ProgressSectionLambda(callback, settings, 0), composer), composer, 48, 1);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Callback-first constructor, used by case 5 and the default branch; it stores the same fields
    * as the settings-first one.
    */
   public ProgressSectionLambda(Function1 callback, StyleSettings settings, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.settings = settings;
   }
}
