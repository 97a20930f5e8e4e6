/*
 * Shows a frameless spinner dialog with a message, driven from an activity through
 * ProgressDialogProxy. The proxy shows one dialog under the tag "progressDialog", later finds it
 * by that tag to change the message or dismiss it, and tracks whether it has shown one. The
 * message and the transparency flag are kept in the fragment's arguments, so onResume can show the
 * latest message again. One static Handler is shared by every proxy and dialog, so clearing it
 * anywhere cancels all pending delayed dismissals.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;

public class ProgressDialog extends DialogFragment {
  private static final String TAG = ProgressDialog.class.getCanonicalName();

  private static Handler handler = new Handler();
  private Animation infiniteRotateCenterAnimation;

  public static class ProgressDialogProxy {
    private boolean isShowingProgressDialog = false;
    private Activity parentActivity = null;
    private boolean semiTransparent = false;

    public ProgressDialogProxy(Activity activity, boolean semiTransparent) {
      parentActivity = activity;
      this.semiTransparent = semiTransparent;
      // Dismisses any dialog already under the tag, so a new proxy starts with nothing showing and
      // its flag set to false.
      dismissProgressDialog();
    }

    public void updateProgressDialog(String newMessage) {
      Log.d(TAG, "updateProgressDialog()");

      // On large screens the call does nothing: no dialog is shown and any pending dismissal stays
      // queued.
      if (!DisplayUtils.isScreenLarge((parentActivity))) {
        // Cancels a queued delayed dismissal, so a dialog that is updated after
        // dismissProgressDialogDelayed stays up.
        handler.removeCallbacksAndMessages(null);

        if (isShowingProgressDialog == false) {
          Log.d(TAG, "updateProgressDialog(): create");
          ProgressDialog.newInstance(semiTransparent, newMessage).show(
              parentActivity.getFragmentManager(), "progressDialog");
          isShowingProgressDialog = true;
        } else {
          Log.d(TAG, "updateProgressDialog(): update");
          ProgressDialog.showNewMessage(parentActivity, newMessage);
        }
      }
    }

    public void dismissProgressDialog() {
      Log.d(TAG, "dismissProgressDialog()");

      handler.removeCallbacksAndMessages(null);

      // The flag is cleared whether or not a dialog was found under the tag.
      ProgressDialog.dismissProgressDialog(parentActivity);
      isShowingProgressDialog = false;
    }

    /**
     * Converts seconds to milliseconds in long arithmetic, so 3 becomes 3000; a later update or
     * dismiss cancels the run because they clear the same handler.
     */
    public void dismissProgressDialogDelayed(int delayedIntervalInSeconds) {
      handler.postDelayed(new Runnable() {

        @Override
        public void run() {
          dismissProgressDialog();
        }
      }, delayedIntervalInSeconds * 1000L);
    }
  };

  public final static boolean IS_SEMI_TRANSPARENT = true;
  public final static boolean IS_NOT_SEMI_TRANSPARENT = false;

  private static ProgressDialog newInstance(boolean isSemiTransparent, String message) {

    ProgressDialog progressDialog = new ProgressDialog();

    Bundle arguments = new Bundle();
    // The arguments must be attached before the setters below, which write into getArguments().
    progressDialog.setArguments(arguments);

    progressDialog.setCurrentMessage(message);
    progressDialog.setIsSemiTransparent(isSemiTransparent);

    return progressDialog;
  }

  private boolean getIsSemiTransparent() {
    return getArguments().getBoolean("isSemiTransparent", IS_NOT_SEMI_TRANSPARENT);
  }

  private void setIsSemiTransparent(boolean isSemiTransparent) {
    getArguments().putBoolean("isSemiTransparent", isSemiTransparent);
  }

  private String getCurrentMessage() {
    return getArguments().getString("currentMessage");
  }

  private void setCurrentMessage(String message) {
    getArguments().putString("currentMessage", message);
  }

  protected View spinningImageView;

  protected TextView progressMessageTextView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A theme of 0 lets the style pick its default theme; the semi-transparent theme is used only
    // when the flag is set.
    setStyle(DialogFragment.STYLE_NO_FRAME, getIsSemiTransparent() ?
                                            R.style.Pelrevel_Theme_SemiTransparent : 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.dialog_progress, container, false);
    // Fills spinningImageView and progressMessageTextView from the inflated layout; showNewMessage
    // relies on both.
    Views.inject(this, rootView);

    infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.infinite_rotate_center);

    if (getIsSemiTransparent()) {
      progressMessageTextView.setTextColor(getResources().getColor(R.color.white));
    }

    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
    BusProvider.getInstance().unregister(this);

    // Clears the shared handler, which also drops any delayed dismissal queued by a proxy.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    BusProvider.getInstance().register(this);

    // Restarts the spinner and applies the stored message again each time the dialog resumes.
    showCurrentMessage();
  }

  private void showCurrentMessage() {
    showNewMessage(getCurrentMessage());
  }

  private void showNewMessage(String messageToShow) {
    // Storing the message first keeps it for the next onResume.
    setCurrentMessage(messageToShow);

    spinningImageView.startAnimation(infiniteRotateCenterAnimation);
    progressMessageTextView.setText(getCurrentMessage());

  }

  /**
   * Returns true when a fragment was found under the tag and dismissed, false otherwise; the cast
   * assumes that the tag holds a ProgressDialog.
   */
  private static boolean dismissProgressDialog(Activity activity) {

    boolean result = false;
    Fragment fragment = activity.getFragmentManager().findFragmentByTag("progressDialog");

    if (fragment != null) {
      ProgressDialog dialog = (ProgressDialog) fragment;
      dialog.dismiss();
      result = true;
    } else {
      Log.d(TAG, "Cannot dismiss!");
    }
    return result;
  }

  /**
   * Does nothing when no fragment is found under the tag.
   */
  private static void showNewMessage(Activity activity, String message) {
    Fragment fragment = activity.getFragmentManager().findFragmentByTag("progressDialog");

    if (fragment != null) {
      ProgressDialog dialog = (ProgressDialog) fragment;
      dialog.showNewMessage(message);
    }
  }

}
