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

/**
 * Progress dialog that ProgressDialogProxy shows and dismisses under the fixed tag
 * "progressDialog".
 */
@Deprecated
public class ProgressDialog extends DialogFragment {
    public DialogProgressBinding binding;
    /**
     * The handler is static, so every instance and the proxy share it. Each
     * removeCallbacksAndMessages(null) clears all pending posts for all of them.
     */
    public static final Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogProgressBinding.inflate(inflater, container);

        boolean isSemiTransparent = g.getBoolean("isSemiTransparent", false);

        // The semi-transparent variant uses white text. The flag defaults to false when it is
        // absent.
        if (isSemiTransparent){
            binding.progressMessageText.setTextColor(j().getColor(R.color.white));
        }
        return binding.root;
    }
    @Override
    public final void D() {
        super.D();
        binding = null;
    }


    @Override
    public final void z(Bundle bundle) {
        super.z(bundle);

        boolean isSemiTransparent = g.getBoolean("isSemiTransparent", false);
        // Theme 0 leaves the no-frame dialog on the default theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, isSemiTransparent ? R.style.Pelrevel_Theme_SemiTransparent : 0);
    }

    @Override
    public final void H() {
        this.G = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void J() {
        this.G = true;
        String currentMessage = g.getString("currentMessage");
        g.putString("currentMessage", currentMessage);

        // Shows the stored message, so text set by show() before the view existed still appears.
        binding.progressMessageText.setText(g.getString("currentMessage"));
    }

    @Deprecated
    static public class ProgressDialogProxy {
        public boolean semiTransparent;

        public ProgressDialogProxy() {
            // Only the no-argument constructor turns on semi-transparency; the int constructor
            // leaves it false.
            semiTransparent = true;
        }

        static public void dismiss(FragmentActivity context) {
            int level = Logging.level;

            handler.removeCallbacksAndMessages(null);

            // With a null context, dismiss only clears pending handler posts.
            if(context != null) {
                FragmentManager fragmentManager = context.d();
                ProgressDialog dialog = (ProgressDialog)fragmentManager.E("progressDialog");
                if(dialog != null) {
                    dialog.c0();
                    // Exceptions from C() are swallowed here.
                    try {
                        fragmentManager.C();
                    }
                    catch(Exception e) {
                        e.toString();
                        level = Logging.level;
                    }
                }
            }
        }

        public void show(FragmentActivity context, String message) {
            int level = Logging.level;

            handler.removeCallbacksAndMessages(null);

            ProgressDialog dialog = (ProgressDialog)context.d().E("progressDialog");
            // There is at most one dialog per tag. An existing one is reused and its text is
            // updated in place, which needs its binding to be non-null.
            if(dialog == null) {
                dialog = new ProgressDialog();
                dialog.V(new Bundle());
                dialog.g.putString("currentMessage", message);
                dialog.g.putBoolean("isSemiTransparent", semiTransparent);
                dialog.f0(false);
                dialog.i0(context.d(), "progressDialog");
                try {
                    context.d().C();
                }
                catch(Exception e) {
                    e.toString();
                    level = Logging.level;
                }
            }
            else {
                dialog.g.putString("currentMessage", message);
                dialog.binding.progressMessageText.setText(dialog.g.getString("currentMessage"));
            }
        }

        public ProgressDialogProxy(int i) {}
    }
}
