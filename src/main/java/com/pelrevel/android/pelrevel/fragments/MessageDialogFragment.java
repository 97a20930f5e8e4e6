/*
 * Shows a non-cancelable alert with an optional title, a message and a single OK button, then
 * reports its dismissal by request code. The static show packs the title, message and request code
 * into the arguments bundle. onCreateDialog reads them back to build the AlertDialog. onDismiss
 * then passes the request code to the host activity and to the target fragment, to each of them
 * only when it implements DialogDismissListener.
 */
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

public class MessageDialogFragment extends DialogFragment {

	//---------------------------------------------------------------------------------------------

	public static void show(FragmentActivity activity, int requestCode, String title, String message) {

		// The values go in the arguments rather than in fields so that they survive the fragment
		// being recreated.
		MessageDialogFragment dialog = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putString("ExtraTitle", title);
		args.putString("ExtraMessage", message);
		args.putInt("ExtraRequestCode", requestCode);
		dialog.setArguments(args);
		// No lookup by this tag is made first, so calling show twice stacks two dialogs.
		dialog.show(activity.getSupportFragmentManager(), "MessageDialogFragment");
	}

	//---------------------------------------------------------------------------------------------
	// Lifecycle.
	//---------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With cancelling off, back presses and outside taps do not close the dialog, so in this
		// code the OK button is the way out, and onDismiss follows from it.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FragmentActivity context = getActivity();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The title is set only when StringUtils.isNotEmpty accepts it; otherwise the builder
		// keeps its default of no title.
		if(StringUtils.isNotEmpty(getArguments().getString("ExtraTitle"))) {
			builder.setTitle(getArguments().getString("ExtraTitle"));
		}
		return builder
				.setMessage(getArguments().getString("ExtraMessage"))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.create();
	}

	public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
		// Both the activity and the result of getTargetFragment() are notified when they implement
		// DialogDismissListener, so one dismissal can reach two listeners. The code sent is 0 when
		// there are no arguments.
		if(getActivity() instanceof DialogDismissListener) {
			((DialogDismissListener)getActivity()).onDismiss((getArguments()!=null)?getArguments().getInt("ExtraRequestCode", 0):0);
		}
        // show sets no target fragment, so this branch reaches a listener only when one has been
        // set on the instance elsewhere.
        Fragment fragment = getTargetFragment();
		if((fragment != null)&&(fragment instanceof DialogDismissListener)) {
			((DialogDismissListener)fragment).onDismiss((getArguments()!=null)?getArguments().getInt("ExtraRequestCode", 0):0);
		}
    }

	//---------------------------------------------------------------------------------------------
}
