package com.pelrevel.android.pelrevel.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener;
import com.pelrevel.android.pelrevel.utils.StringUtils;
import com.pelrevel.phone.R;

/**
 * Single OK-button message dialog that reports its request code to listeners when it is dismissed.
 */
public class MessageDialogFragment extends DialogFragment {

	//---------------------------------------------------------------------------------------------

	public static void show(FragmentActivity activity, int requestCode, String title, String message) {

		// The argument keys written here must match the ones read in onCreateDialog and onDismiss.
		MessageDialogFragment dialog = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putString("ExtraTitle", title);
		args.putString("ExtraMessage", message);
		args.putInt("ExtraRequestCode", requestCode);
		dialog.V(args);
		dialog.i0(activity.d(), "MessageDialogFragment");
	}

	//---------------------------------------------------------------------------------------------
	// Lifecycle.
	//---------------------------------------------------------------------------------------------

	@Override
	public void z(Bundle savedInstanceState) {
		super.z(savedInstanceState);
		f0(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FragmentActivity context = d();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The title is set only when StringUtils.isNotEmpty accepts it.
		if(StringUtils.isNotEmpty(g.getString("ExtraTitle"))) {
			builder.setTitle(g.getString("ExtraTitle"));
		}
		return builder
				.setMessage(g.getString("ExtraMessage"))
				.setPositiveButton(k(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.create();
	}

	public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
		// Both the activity and the result of m(true) are notified when they implement
		// DialogDismissListener, so one dismissal can reach two listeners. The code sent is 0 when
		// there are no arguments.
		if(d() instanceof DialogDismissListener) {
			((DialogDismissListener)d()).onDismiss((g!=null)?g.getInt("ExtraRequestCode", 0):0);
		}
        Fragment fragment = m(true);
		if((fragment != null)&&(fragment instanceof DialogDismissListener)) {
			((DialogDismissListener)fragment).onDismiss((g!=null)?g.getInt("ExtraRequestCode", 0):0);
		}
    }

	//---------------------------------------------------------------------------------------------
}
