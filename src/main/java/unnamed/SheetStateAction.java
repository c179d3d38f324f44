/*
 * Resolves one user action against current state. Each invoke reads the handled flag, the sheet
 * state and the player UI state, then acts: it collapses an open sheet, calls an override, error
 * or exit callback, or shows one pending dialog on the model. The checks run in a fixed priority
 * order, so the first matching condition wins and later pending items wait for another invoke.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SheetStateAction implements Function0 {
  public final Function0 onCollapse;
  public final PlayerUiState2 model;
  public final Function0 onExit;
  public final boolean hasOverride;
  public final Function0 onOverride;
  public final Function0 onError;
  public final Function0 onNextAction;
  public final MutableState handledState;
  public final MutableState sheetState;
  public final MutableState uiState;
  public final MutableState autoPlayState;
  public final ExperienceModeState experience;

  public SheetStateAction(
      Function0 onCollapse,
      PlayerUiState2 model,
      Function0 onExit,
      boolean hasOverride,
      Function0 onOverride,
      Function0 onError,
      Function0 onNextAction,
      MutableState handledState,
      MutableState sheetState,
      MutableState uiState,
      MutableState autoPlayState,
      ExperienceModeState experience) {
    this.onCollapse = onCollapse;
    this.model = model;
    this.onExit = onExit;
    this.hasOverride = hasOverride;
    this.onOverride = onOverride;
    this.onError = onError;
    this.onNextAction = onNextAction;
    this.handledState = handledState;
    this.sheetState = sheetState;
    this.uiState = uiState;
    this.autoPlayState = autoPlayState;
    this.experience = experience;
  }

  @Override
  public final Object invoke() {
    ExperienceModeState experience = this.experience;
    // Once handledState is true, every call returns without effect.
    if ((Boolean) handledState.getValue()) {
      return Unit.INSTANCE;
    }
    boolean open = ((DetailUiState) sheetState.getValue()).isOpen();
    // An open sheet is collapsed first unless the player UI is locked; when locked, the sheet
    // stays open and the checks below run.
    if (open && !((PlayerUiState) uiState.getValue()).locked) {
      onCollapse.invoke();
      model.close();
    } else {
      boolean animating = ((DetailUiState) sheetState.getValue()).animating;
      // While the sheet is animating or being dragged, no dialog is shown and onExit runs instead.
      if (!animating && !((DetailUiState) sheetState.getValue()).dragging) {
        // hasOverride is fixed at construction and, when true, takes priority over every UI-state
        // check below.
        if (hasOverride) {
          onOverride.invoke();
        } else if (((PlayerUiState) uiState.getValue()).error != null) {
          onError.invoke();
        } else if (!((PlayerUiState) uiState.getValue()).ratingPending
            && !((PlayerUiState) uiState.getValue()).feedbackPending) {
          if (((PlayerUiState) uiState.getValue()).nextActionPending) {
            onNextAction.invoke();
          } else if (((PlayerUiState) uiState.getValue()).resumePending) {
            model.showDialog(ResumeDialog.INSTANCE);
          } else if (((PlayerUiState) uiState.getValue()).downloadPending) {
            model.showDialog(DownloadDialog.INSTANCE);
          } else if (((PlayerUiState) uiState.getValue()).subscriptionPending) {
            model.showDialog(SubscriptionDialog.INSTANCE);
          } else if (((PlayerUiState) uiState.getValue()).updatePending) {
            model.showDialog(UpdateDialog.INSTANCE);
          } else if (((PlayerUiState) uiState.getValue()).surveyPending) {
            model.showDialog(SurveyDialog.INSTANCE);
          } else if (((PlayerUiState) uiState.getValue()).notePending) {
            // The note dialog needs a non-null, non-blank note; otherwise onExit runs instead of
            // showing an empty dialog.
            String note = ((PlayerUiState) uiState.getValue()).note;
            if (note != null && !StringsKt.isBlank(note)) {
              model.showDialog(NoteDialog.INSTANCE);
            } else {
              onExit.invoke();
            }
          } else if (((PlayerUiState) uiState.getValue()).watchlistPending) {
            if (((PlayerUiState) uiState.getValue()).watchlistFull) {
              model.showDialog(WatchlistFullDialog.INSTANCE);
            } else {
              model.showDialog(WatchlistDialog.INSTANCE);
            }
          } else {
            // Example: the selection is a PlaybackSelection and the sheet has no target, so
            // SelectionDialog is shown and, with auto-play on, the experience is also activated.
            boolean selected = ((PlayerUiState) uiState.getValue()).selection instanceof PlaybackSelection;
            if (selected && ((DetailUiState) sheetState.getValue()).target == null) {
              model.showDialog(SelectionDialog.INSTANCE);
              if (PlayerUiKt.readBooleanState(autoPlayState)) {
                // Any Throwable from activate is captured as a failure result and dropped; the
                // dialog above has already been shown.
                try {
                  Result.Companion companion = Result.Companion;
                  ExperienceModeState defaults = ExperienceModeState.DEFAULT;
                  experience.activate();
                } catch (Throwable error) {
                  Result.Companion companion = Result.Companion;
                  ResultKt.createFailure(error);
                }
              }
            } else if (PlayerUiKt.readBooleanState(autoPlayState)
                && !((PlayerUiState) uiState.getValue()).finished) {
              model.showDialog(AutoPlayDialog.INSTANCE);
            } else if (((PlayerUiState) uiState.getValue()).selection instanceof TransitionEnter) {
              model.showDialog(TransitionDialog.INSTANCE);
            } else if (((PlayerUiState) uiState.getValue()).finished) {
              model.close();
            } else {
              onExit.invoke();
            }
          }
        } else {
          model.showDialog(FeedbackDialog.INSTANCE);
        }
      } else {
        onExit.invoke();
      }
    }
    return Unit.INSTANCE;
  }
}
