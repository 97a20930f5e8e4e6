package com.pelrevel.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText that will notify a listener when the text has been changed or has become empty
 */
public class DTVEditTextChangedView extends DTVEditText {
    /**
     * Context of the application
     */
    Context context;
    /**
     * Listener that will be called upon the textField changing
     */
    OnDoneEditingListener onDoneEditingListener;

    public DTVEditTextChangedView(Context context) {
        super(context, null);
        this.context = context;
    }

    public DTVEditTextChangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public DTVEditTextChangedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * @return the listener that will be called when editing is done
     */
    public OnDoneEditingListener getOnDoneEditingListener() {
        return onDoneEditingListener;
    }

    /**
     * set the listener to be notified when the text has been edited or turned blank
     * @param onDoneEditingListener the listener to notify
     */
    public void setOnDoneEditingListener(OnDoneEditingListener onDoneEditingListener) {
        // The change listeners are installed only once a listener is set. Each call replaces the
        // editor-action and focus listeners with new ones.
        this.onDoneEditingListener = onDoneEditingListener;
        initChangeListeners();
    }


    /**
     * Function that is called when editing of the text has finished
     * @param v the TextView whose text is checked
     */
    private void handleEditFinish(TextView v) {
        // Empty text reports onTextFieldEmpty and any other text reports onTextFieldChanged, even
        // if the text is unchanged. onDoneEditingListener must be non-null here.
        if (v.getText().toString().equals("")) {

            onDoneEditingListener.onTextFieldEmpty();
        } else {
            onDoneEditingListener.onTextFieldChanged();
        }
    }

    /**
     * Init the listeners for the editor actions, the enter key and focus loss of the EditText
     */
    public void initChangeListeners() {

        this.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Next and Done both count as finishing. Other actions finish only on an Enter
                    // key event, and event is null when no key caused the action.
                    case EditorInfo.IME_ACTION_NEXT:    //If the user presses next
                    case EditorInfo.IME_ACTION_DONE:    //If the user presses done
                        handleEditFinish(v);
                        break;
                    default:
                        if (event != null) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_ENTER:
                                    handleEditFinish(v);
                                    break;
                            }
                        }
                        break;

                }
                // Returning false leaves default handling in place, so Next still moves focus.
                // Moving focus also fires the focus listener, so the listener can get two calls.
                return false;
            }

        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus counts as finishing, so leaving the field any other way also
                // notifies the listener.
                if (!hasFocus) {
                    EditText field = (EditText) v;
                    handleEditFinish(field);
                }
            }
        });
    }


    /**
     * Callbacks invoked when editing is done, either by an editor action or by losing focus
     */
    public interface OnDoneEditingListener {
        /**
         * Callback function called when the textField has been changed by the user
         */
        public void onTextFieldChanged();

        /**
         * Callback function called when the textField has been turned blank by the user
         */
        public void onTextFieldEmpty();
    }
}
