/*
 * Shows a frameless progress dialog with a message, and ProgressDialogProxy keeps at most one of
 * them per activity under the tag "progressDialog". The text lives in the arguments under
 * "currentMessage", so onResume can apply it again after the view is rebuilt. The
 * isSemiTransparent argument picks both the theme and white text. Proxy.show either creates the
 * dialog or updates the text of the one already shown; Proxy.dismiss finds it by tag and dismisses
 * it. One static handler is shared, and any callbacks queued on it are removed on pause and on
 * every show or dismiss.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelrevel.android.pelrevel.databinding.DialogProgressBinding;
import com.pelrevel.android.pelrevel.utils.Logging;
import com.pelrevel.phone.R;

@Deprecated
public class ProgressDialog extends DialogFragment {
    public DialogProgressBinding binding;
    /**
     * It is static, so one handler serves every instance; it is bound to the looper of the thread
     * that first loads the class.
     */
    public static final Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogProgressBinding.inflate(inflater, container);

        // This needs arguments, which ProgressDialogProxy.show always sets.
        boolean isSemiTransparent = getArguments().getBoolean("isSemiTransparent", false);

        if (isSemiTransparent){
            binding.progressMessageText.setTextColor(getResources().getColor(R.color.white));
        }
        return binding.getRoot();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        boolean isSemiTransparent = getArguments().getBoolean("isSemiTransparent", false);
        // A theme of 0 lets DialogFragment choose its default theme for the style.
        setStyle(DialogFragment.STYLE_NO_FRAME, isSemiTransparent ? R.style.Pelrevel_Theme_SemiTransparent : 0);
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String currentMessage = getArguments().getString("currentMessage");
        getArguments().putString("currentMessage", currentMessage);

        // Taking the text from the arguments here means a message set by show while the view was
        // gone still appears.
        binding.progressMessageText.setText(getArguments().getString("currentMessage"));
    }

    @Deprecated
    static public class ProgressDialogProxy {
        /**
         * The no-argument constructor sets this to true, while the int constructor leaves it at
         * Java's default of false.
         */
        public boolean semiTransparent;

        public ProgressDialogProxy() {
            semiTransparent = true;
        }

        static public void dismiss(FragmentActivity context) {
            int level = Logging.LOG_LEVEL;

            handler.removeCallbacksAndMessages(null);

            if(context != null) {
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                ProgressDialog dialog = (ProgressDialog)fragmentManager.findFragmentByTag("progressDialog");
                if(dialog != null) {
                    // The removal is committed, then executePendingTransactions runs it at once,
                    // so a show right after no longer finds the old dialog by tag.
                    dialog.dismissAllowingStateLoss();
                    // Exceptions from executePendingTransactions() are swallowed here.
                    try {
                        fragmentManager.executePendingTransactions();
                    }
                    catch(Exception e) {
                        e.toString();
                        level = Logging.LOG_LEVEL;
                    }
                }
            }
        }

        public void show(FragmentActivity context, String message) {
            int level = Logging.LOG_LEVEL;

            handler.removeCallbacksAndMessages(null);

            ProgressDialog dialog = (ProgressDialog)context.getSupportFragmentManager().findFragmentByTag("progressDialog");
            // Creating a dialog only when the tag lookup misses keeps one progress dialog per
            // activity.
            if(dialog == null) {
                dialog = new ProgressDialog();
                dialog.setArguments(new Bundle());
                dialog.getArguments().putString("currentMessage", message);
                dialog.getArguments().putBoolean("isSemiTransparent", semiTransparent);
                dialog.setCancelable(false);
                dialog.show(context.getSupportFragmentManager(), "progressDialog");
                try {
                    // Running the transaction now makes the new dialog findable by tag, so an
                    // immediate second show updates it instead of adding another.
                    context.getSupportFragmentManager().executePendingTransactions();
                }
                catch(Exception e) {
                    e.toString();
                    level = Logging.LOG_LEVEL;
                }
            }
            else {
                // The message is written to both the arguments and the view, so onResume shows the
                // latest text too.
                dialog.getArguments().putString("currentMessage", message);
                dialog.binding.progressMessageText.setText(dialog.getArguments().getString("currentMessage"));
            }
        }

        public ProgressDialogProxy(int i) {}
    }
}
