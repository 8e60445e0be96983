/*
 * An EditText whose input connection reports delete-key presses to a registered listener instead
 * of editing the text. Every input connection the view creates is wrapped. A DEL key-down event,
 * whether sent as a key event or produced from a one-character backspace, calls the listener and
 * is consumed. Without a listener, events pass through to the default connection and text is
 * deleted normally.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {
    private OnDelKeyEventListener delKeyEventListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is mutable and delegates to whatever connection the base EditText creates,
        // so all other input behaviour stays unchanged.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN triggers the listener, so one key press fires onDeleteClick once
            // even though both down and up events arrive.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                // Returning true consumes the event, so the default connection never deletes a
                // character while a listener is set.
                return true;
            }
            return super.sendKeyEvent(event);
        }

        // A single-character backspace is turned into DEL key down/up events
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                // The && sends the up event only if the down event returned true. With a listener
                // set, the down event calls it and the up event falls through to the default
                // handling.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * Passing null restores normal deletion, because every listener check requires a non-null
     * value.
     */
    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        this.delKeyEventListener = listener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }
}
