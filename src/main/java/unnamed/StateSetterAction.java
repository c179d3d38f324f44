/*
 * A zero-argument action whose actionId picks the fixed write it makes to one MutableState. It can
 * reset the state to an empty set, set it to false, flip a Boolean, or select a SettingsSection.
 * One class serves many callbacks, so the value type held in the state must match the case chosen.
 * Every case returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {

  /**
   * Ids 0 to 28 have their own cases; any other value, negative ones included, reaches default and
   * selects STREAM_SELECTION.
   */
  public final int actionId;
  public final MutableState state;

  public StateSetterAction(int i, MutableState state) {
    this.actionId = i;
    this.state = state;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (actionId) {
      case 0:
        // Case 0 needs a state that holds a set, and replaces its value with the read-only empty
        // set.
        state.setValue(SetsKt.emptySet());
        return unit;
      case 1:
        // Case 1 writes false whatever the current value is, unlike the toggle cases.
        state.setValue(Boolean.FALSE);
        return unit;
      case 2: {
        MutableState current = state;
        // Toggle: reads the current Boolean and writes its negation, so true becomes false. A
        // value of another type throws ClassCastException, and a null value throws
        // NullPointerException on unboxing.
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 3:
        // Section cases replace the whole value, and several ids share one target, e.g. 8, 17 to
        // 20, 23, 26 and 28 all select GENERAL.
        state.setValue(SettingsSection.SUBTITLES);
        return unit;
      case 4: {
        MutableState current = state;
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 5:
        state.setValue(SettingsSection.P2P);
        return unit;
      case 6: {
        MutableState current = state;
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 7:
        state.setValue(SettingsSection.BUFFER_NETWORK);
        return unit;
      case 8:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 9: {
        MutableState current = state;
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 10:
        state.setValue(SettingsSection.STREAM_SELECTION);
        return unit;
      case 11: {
        MutableState current = state;
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 12:
        state.setValue(SettingsSection.AUDIO_TRAILER);
        return unit;
      case 13: {
        MutableState current = state;
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 14:
        state.setValue(SettingsSection.STREAM_SELECTION);
        return unit;
      case 15:
        state.setValue(SettingsSection.SUBTITLES);
        return unit;
      case 16:
        state.setValue(SettingsSection.AUDIO_TRAILER);
        return unit;
      case 17:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 18:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 19:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 20:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 21:
        state.setValue(SettingsSection.STREAM_SELECTION);
        return unit;
      case 22:
        state.setValue(SettingsSection.STREAM_SELECTION);
        return unit;
      case 23:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 24:
        state.setValue(SettingsSection.P2P);
        return unit;
      case 25: {
        MutableState current = state;
        current.setValue(Boolean.valueOf(!((Boolean) current.getValue()).booleanValue()));
        return unit;
      }
      case 26:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      case 27:
        state.setValue(SettingsSection.P2P);
        return unit;
      case 28:
        state.setValue(SettingsSection.GENERAL);
        return unit;
      // Ids with no case of their own, such as 29 or -1, end up here.
      default:
        state.setValue(SettingsSection.STREAM_SELECTION);
        return unit;
    }
  }
}
