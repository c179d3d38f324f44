/*
 * Connects a Compose text field to the Android input method manager. It holds the current editor
 * value, IME options and the edit and action callbacks, and pushes new values and selections to
 * live input connections. Start, stop, show and hide requests are not applied directly. They are
 * queued in eventQueue and handed to one runnable scheduled through the Choreographer executor.
 * Cursor geometry is shared with CursorInfoController under that controller's lock: updateState
 * clears it, and updateTextLayoutResult fills it in again and may trigger an immediate cursor
 * update.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.ui.platform.AndroidComposeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ComposeTextInputSession implements TextInputPlatform {
    /**
     * Set true by startEditing and false by stopInput.
     */
    public boolean isInputActive;
    /**
     * Holds the last focused bounds rounded to whole pixels, and is cleared by stopInput.
     */
    public Rect cursorRect;
    /**
     * A non-null value means a dispatch is already scheduled, so sendInputCommand adds to the
     * queue without scheduling again.
     */
    public DispatchRunnable scheduledRunnable;
    public final View view;
    public final InputMethodManagerHolder immHelper;
    public final ChoreographerExecutor choreographerExecutor;
    public Function1 onEditCommand;
    public Function1 onImeAction;
    public EditorValue textFieldValue;
    public ImeSettings imeOptions;
    /**
     * Entries are weak references, so each read must handle a connection that has already been
     * collected and returns null.
     */
    public final ArrayList inputConnections;
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race across threads.
     */
    public final Lazy inputMethodManager$delegate;
    public final CursorInfoController editorState;
    public final ObjectVector eventQueue;

    public ComposeTextInputSession(View view, AndroidComposeView composeView) {
        InputMethodManagerHolder holder = new InputMethodManagerHolder(view);
        Choreographer choreographer = Choreographer.getInstance();
        ChoreographerExecutor executor = new ChoreographerExecutor(choreographer, 1);
        this.view = view;
        this.immHelper = holder;
        this.choreographerExecutor = executor;
        this.onEditCommand = NoOpCallbacks.editCommandNoOp;
        this.onImeAction = NoOpCallbacks.imeActionNoOp;
        // Starts as an empty value so updateState has a previous selection and composition to
        // compare against before startEditing runs.
        this.textFieldValue = new EditorValue(4, "", SelectionRange.EMPTY);
        this.imeOptions = ImeSettings.DEFAULT;
        this.inputConnections = new ArrayList<>();
        this.inputMethodManager$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SessionLazyInit(this, 17));
        this.editorState = new CursorInfoController(composeView, this.immHelper);
        // The queue starts with room for 16 commands and grows beyond that as needed.
        this.eventQueue = new ObjectVector(new InputCommand[16]);
    }

    @Override
    public final void startInput() {
        sendInputCommand(InputCommand.StartInput);
    }

    @Override
    public final void stopInput() {
        this.isInputActive = false;
        // Swaps in the stopped-state handlers, so edits or actions that arrive after stopping no
        // longer reach the previous field's callbacks.
        this.onEditCommand = NoOpCallbacks.stoppedEditCommand;
        this.onImeAction = NoOpCallbacks.stoppedImeAction;
        this.cursorRect = null;
        sendInputCommand(InputCommand.StopInput);
    }

    @Override
    public final void startEditing(EditorValue value, ImeSettings imeOptions, EditCommandCallback onEditCommand,
            ImeActionCallback onImeAction) {
        this.isInputActive = true;
        this.textFieldValue = value;
        this.imeOptions = imeOptions;
        this.onEditCommand = onEditCommand;
        this.onImeAction = onImeAction;
        sendInputCommand(InputCommand.StartInput);
    }

    @Override
    public final void updateState(EditorValue oldValue, EditorValue newValue) {
        // The comparison is made against the stored value before it is overwritten below, so this
        // order must stay. selectionChanged is 1 when either the selection or the composition
        // differs.
        boolean sameSelection = SelectionRange.rangesEqual(this.textFieldValue.selection, newValue.selection);
        int selectionChanged = sameSelection
                && Intrinsics.areEqual(this.textFieldValue.composition, newValue.composition) ? 0 : 1;
        this.textFieldValue = newValue;
        // Every live connection gets the new value first, whichever branch runs afterwards.
        int size = this.inputConnections.size();
        for (int i = 0; i < size; i++) {
            RecordingConnection connection = (RecordingConnection) ((WeakReference) this.inputConnections.get(i)).get();
            if (connection != null) {
                connection.value = newValue;
            }
        }
        CursorInfoController controller = this.editorState;
        // Clears the cached layout data so cursor info is not reported against old geometry before
        // updateTextLayoutResult supplies a new layout.
        synchronized (controller.lock) {
            controller.textValue = null;
            controller.offsetMapping = null;
            controller.layoutResult = null;
            controller.textFieldToRoot = StaticLambdas.noTransform;
            controller.innerBounds = null;
            controller.decorationBounds = null;
        }
        // An unchanged value only needs a selection report, and only when the selection or
        // composition moved. Otherwise nothing is sent.
        if (Intrinsics.areEqual(oldValue, newValue)) {
            if (selectionChanged != 0) {
                InputMethodManagerHolder holder = this.immHelper;
                int selectionStart = SelectionRange.startOf(newValue.selection);
                int selectionEnd = SelectionRange.endOf(newValue.selection);
                SelectionRange composition = this.textFieldValue.composition;
                // A value of -1 tells the IME that there is no composing region.
                int compositionStart = composition != null ? SelectionRange.startOf(composition.packed) : -1;
                SelectionRange compositionForEnd = this.textFieldValue.composition;
                int compositionEnd = compositionForEnd != null ? SelectionRange.endOf(compositionForEnd.packed) : -1;
                ((InputMethodManager) ((Lazy) holder.managerLazy).getValue()).updateSelection(
                        (View) holder.targetView, selectionStart, selectionEnd, compositionStart, compositionEnd);
                return;
            }
        } else {
            // The IME is restarted when the text differs, or when the selection is equal but the
            // composition changed. For example, "ab" becoming "abc" restarts it, while "ab" with
            // the caret moving from 1 to 2 does not. A null oldValue never restarts.
            if (oldValue != null
                    && (!Intrinsics.areEqual(oldValue.annotatedText.text, newValue.annotatedText.text)
                            || SelectionRange.rangesEqual(oldValue.selection, newValue.selection)
                                    && !Intrinsics.areEqual(oldValue.composition, newValue.composition))) {
                InputMethodManagerHolder holder = this.immHelper;
                ((InputMethodManager) ((Lazy) holder.managerLazy).getValue()).restartInput((View) holder.targetView);
                return;
            }
            // Otherwise each active live connection gets the value, extracted text if it is being
            // monitored, and a selection update.
            int connectionCount = this.inputConnections.size();
            for (int i = 0; i < connectionCount; i++) {
                RecordingConnection connection = (RecordingConnection) ((WeakReference) this.inputConnections.get(i)).get();
                if (connection != null) {
                    EditorValue current = this.textFieldValue;
                    InputMethodManagerHolder holder = this.immHelper;
                    if (connection.isActive) {
                        connection.value = current;
                        if (connection.monitorExtractedText) {
                            // Extracted text is sent back under the token stored on the
                            // connection.
                            int token = connection.extractedTextToken;
                            ExtractedText extractedText = ExtractedTexts.fromValue(current);
                            ((InputMethodManager) ((Lazy) holder.managerLazy).getValue())
                                    .updateExtractedText((View) holder.targetView, token, extractedText);
                        }
                        SelectionRange composition = current.composition;
                        long selection = current.selection;
                        int compositionStart = composition != null ? SelectionRange.startOf(composition.packed) : -1;
                        SelectionRange compositionForEnd = current.composition;
                        int compositionEnd = compositionForEnd != null ? SelectionRange.endOf(compositionForEnd.packed) : -1;
                        int selectionStart = SelectionRange.startOf(selection);
                        int selectionEnd = SelectionRange.endOf(selection);
                        ((InputMethodManager) ((Lazy) holder.managerLazy).getValue()).updateSelection(
                                (View) holder.targetView, selectionStart, selectionEnd, compositionStart, compositionEnd);
                    }
                }
            }
        }
    }

    @Override
    public final void hideSoftwareKeyboard() {
        sendInputCommand(InputCommand.HideKeyboard);
    }

    @Override
    public final void notifyFocusedRect(BoundsRect bounds) {
        // Each edge is rounded to the nearest integer. For example, left 10.4 becomes 10 and right
        // 20.6 becomes 21.
        this.cursorRect = new Rect(MathKt.roundToInt(bounds.left), MathKt.roundToInt(bounds.top),
                MathKt.roundToInt(bounds.right), MathKt.roundToInt(bounds.bottom));
        // The view is only asked to scroll when no input connection exists. It receives a copy, so
        // the stored cursorRect stays unchanged.
        if (this.inputConnections.isEmpty()) {
            Rect rect = this.cursorRect;
            if (rect != null) {
                this.view.requestRectangleOnScreen(new Rect(rect));
            }
        }
    }

    @Override
    public final void showSoftwareKeyboard() {
        sendInputCommand(InputCommand.ShowKeyboard);
    }

    @Override
    public final void updateTextLayoutResult(EditorValue value, OffsetMapper offsetMapper, TextLayout layout,
            TransformCallback transform, BoundsRect innerBounds, BoundsRect decorationBounds) {
        CursorInfoController controller = this.editorState;
        // The new layout is stored under the controller's lock. An update is sent at once when
        // monitoring is on or a one-off update was requested.
        synchronized (controller.lock) {
            controller.textValue = value;
            controller.offsetMapping = offsetMapper;
            controller.layoutResult = layout;
            controller.textFieldToRoot = transform;
            controller.innerBounds = innerBounds;
            controller.decorationBounds = decorationBounds;
            if (controller.monitorEnabled || controller.updateRequested) {
                controller.sendUpdate();
            }
        }
    }

    // Queues the command and schedules a single dispatch on the next frame
    public final void sendInputCommand(InputCommand command) {
        this.eventQueue.add(command);
        // Commands sent before the runnable fires share one dispatch. For example, startInput
        // followed by showSoftwareKeyboard queues two commands but schedules only one runnable.
        if (this.scheduledRunnable == null) {
            DispatchRunnable runnable = new DispatchRunnable(this, 14);
            this.choreographerExecutor.execute(runnable);
            this.scheduledRunnable = runnable;
        }
    }
}
