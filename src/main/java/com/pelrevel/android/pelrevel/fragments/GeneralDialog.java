package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.phone.R;

/**
 * This class is used to show a generic dialog box anywhere in the app. There
 * is an interface in this class that can be used to perform any kind of post
 * confirmation/cancel actions.
 */
@Deprecated
public class GeneralDialog extends DialogFragment {

    // /////////////////////////////////////////////////////////////////////////////
    // STATIC METHODS
    // /////////////////////////////////////////////////////////////////////////////

    /**
     * Shows an explanation for the user by passing in the resource id of the
     * desired text.
     * @param activityRef - The {@link FragmentActivity} running the dialog.
     * @param msgResourceId - Resource id of the message body
     */
    public static void showMessageRes(FragmentActivity activityRef, int msgResourceId) {
        // Any exception here is swallowed, so an unknown resource id shows nothing instead of
        // crashing.
        try {
            final String text = activityRef.getResources().getString(msgResourceId);
            newInstance(text, false).show(activityRef.getSupportFragmentManager(), "GeneralDialog");
        } catch (Exception e) {
            // The dialog could not be shown; nothing else to do.
        }
    }

    /**
     * Shows an explanation for the user by passing in the desired text.
     * @param activityRef - The {@link FragmentActivity} running the dialog.
     * @param msgText - Text of the message body.
     */
    public static void showMessageText(FragmentActivity activityRef, String msgText) {
        try {
            // As above, a failure to show the dialog is silently ignored.
            newInstance(msgText, false).show(activityRef.getSupportFragmentManager(), "GeneralDialog");
        } catch (Exception e) {
            // The dialog could not be shown; nothing else to do.
        }
    }

    /**
     * Shows a dialog with configurable button text.
     * @param activityRef   - The {@link FragmentActivity} running the dialog.
     * @param msgText       - The informational message for the user.
     * @param listenerRef   - A {@link DialogListener} to be notified of button click actions
     * @param cancelable    - Show cancel or not.
     * @param isRetry       - True if this dialog tells a user their last action failed.
     */
    public static void showDialog(FragmentActivity activityRef,
                                  String msgText, DialogListener listenerRef,
                                  boolean isRetry,
                                  boolean cancelable,
                                  boolean isOk) {
        // confirm is true, so B inflates the confirmation layout with both cancel and confirm
        // buttons.
        GeneralDialog dialog = newInstance(msgText, true);
        if (dialog.getArguments() == null) {
            dialog.setArguments(new Bundle());
        }
        dialog.getArguments().putBoolean("retry", isRetry);
        if (dialog.getArguments() == null) {
            dialog.setArguments(new Bundle());
        }
        // B applies "ok" after "retry", so when both are set the confirm button reads OK.
        dialog.getArguments().putBoolean("ok", isOk);
        // Stored in g as "cancelable"; when false, B hides the cancel view.
        dialog.setCancelable(cancelable);
        dialog.setShowIcon(false);
        dialog.listener = listenerRef;
        dialog.show(activityRef.getSupportFragmentManager(), "GeneralDialog");
    }

    /**
     * Internal method to create instance of generic dialog.
     */
    public static GeneralDialog newInstance(String msgText, boolean confirm) {
        GeneralDialog generalDlg = new GeneralDialog();
        generalDlg.setArguments(new Bundle());
        if (generalDlg.getArguments() == null) {
            generalDlg.setArguments(new Bundle());
        }
        // J renders the message through Html.fromHtml, so markup in msgText is interpreted, not
        // shown literally.
        generalDlg.getArguments().putString("message", msgText);
        if (generalDlg.getArguments() == null) {
            generalDlg.setArguments(new Bundle());
        }
        generalDlg.getArguments().putBoolean("confirmation", confirm);
        return generalDlg;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // DATA MEMBERS
    // /////////////////////////////////////////////////////////////////////////////
    public TextView titleView, messageView, cancelView, confirmView;
    public DialogListener listener = null;

    /**
     * Used to notify DialogListener of the correct action
     */
    public boolean listenerNotified = false;

    // /////////////////////////////////////////////////////////////////////////////
    // OVERRIDE FRAGMENT METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.PelreVel_Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        View v;

        // The "confirmation" flag picks the layout. Without g, the title/detail layout is used.
        if ((getArguments() != null)
                && (getArguments().getBoolean("confirmation", false))) {
            v = inflater.inflate(R.layout.dialog_confirmation, container, false);
        } else {
            v = inflater.inflate(R.layout.dialog_title_detail, container, false);
        }

        ImageView warningIcon = (ImageView) v.findViewById(R.id.warning_icon);

        if ((warningIcon != null) && (getArguments().getBoolean("showIcon", false))) {
            warningIcon.setVisibility(View.VISIBLE);
        }

        titleView = (TextView) v.findViewById(R.id.titleTextView);
        messageView = (TextView) v.findViewById(R.id.messageTextView);
        cancelView = (TextView) v.findViewById(R.id.cancelTextView);
        confirmView = (TextView) v.findViewById(R.id.confirmTextView);

        // The title row stays hidden unless g holds a "title" string.
        if ((titleView != null) &&
                ((getArguments() == null) || (getArguments().getString("title") == null))) {
            titleView.setVisibility(View.GONE);
        }

        if (getArguments().getBoolean("retry", false)) {
            if (confirmView != null) {
                confirmView.setText(getString(R.string.retry));
            }
        }

        if (getArguments().getBoolean("ok", false)) {
            if (confirmView != null) {
                confirmView.setText(getString(R.string.ok));
            }
        }

        if (cancelView != null) {
            // When "cancelable" was never set, the cancel button is shown.
            if (getArguments().getBoolean("cancelable", true)) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the callback so that onDestroy, onDetach and dismiss do not report a second
                        // cancel.
                        listenerNotified = true;
                        if(listener != null) {
                            listener.OnCancelClicked();
                        }
                        dismiss();
                    }
                });
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }

        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerNotified = true;
                    if(listener != null) {
                        listener.OnConfirmClicked();
                    }
                    dismiss();
                }
            });
        }

        return v;
    }

    @Override
    public void onDestroy() {
        // When no button was pressed, closing reports a cancel. listenerNotified makes sure it is
        // reported only once.
        if(!listenerNotified && listener != null) {
            listenerNotified = true;
            listener.OnCancelClicked();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if(!listenerNotified && listener != null) {
            listenerNotified = true;
            listener.OnCancelClicked();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the register call in J; otherwise this instance stays registered on the bus.
        BusProvider.getInstance().unregister(this);
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        String message = getArguments() != null ? getArguments().getString("message") : null;

        if ((messageView != null) && (message != null)) {
            messageView.setText(Html.fromHtml(message));
        }

        String title = getArguments() != null ? getArguments().getString("title") : null;

        if ((titleView != null) && (title != null)) {
            titleView.setText(Html.fromHtml(title));
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    // OVERRIDE DIALOGFRAGMENT METHODS

    @Override
    public void dismiss() {
        // Any dismissal without a button press counts as cancel. The listener is told before super.dismiss()
        // runs.
        if (!listenerNotified && listener != null) {
            listenerNotified = true;
            listener.OnCancelClicked();
        }
        super.dismiss();
    }

    // /////////////////////////////////////////////////////////////////////////////
    // PUBLIC HELPERS

    /**
     * Call this method to enable cancel or not.
     * @param cancelable    - true if the cancel button is shown.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putBoolean("cancelable", cancelable);
    }

    public void setShowIcon(boolean showIcon) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putBoolean("showIcon", showIcon);
    }

    // /////////////////////////////////////////////////////////////////////////////
    // INNER CLASSES
    // /////////////////////////////////////////////////////////////////////////////

    /**
     * Callbacks for the dialog's buttons.
     */
    public interface DialogListener {
        /**
         * Each instance delivers at most one of these, guarded by listenerNotified.
         */
        void OnConfirmClicked();
        void OnCancelClicked();
    }
}
