/*
 * Shows a frameless message or confirmation dialog. The message, title, confirmation flag and
 * semi-transparent flag are stored in the fragment's argument Bundle, while the listener and the
 * icon flag are plain fields. The static createGeneralDialog helpers build an instance through
 * newInstance and show it under the shared TAG, and the lookup helpers find it again by that tag.
 * onCreateView picks the layout and wires the buttons, and onResume fills in the text and
 * registers on the event bus. The clicked flag stops dismiss, onDetach and onDestroy from sending
 * a fallback cancel once an outcome has been reported.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Subscribe;

public class GeneralDialog extends DialogFragment
{
	/**
	 * Every show call uses this tag, and dismiss(Activity), isDialogShown and dismissDialogIfShown
	 * search the fragment manager by it.
	 */
	public static final String TAG = GeneralDialog.class.getCanonicalName();
	/**
	 * These defaults apply when the Bundle exists but lacks the key. A missing Bundle also yields
	 * false.
	 */
	protected static final boolean DEFAULT_SEMI_TRANSPARENT = false;
	protected static final boolean DEFAULT_IS_CONFIRMATION_DIALOG = false;
	/**
	 * onCreateView null-checks the title and confirm views but uses the message and cancel views
	 * directly.
	 */
	@InjectView(R.id.titleTextView) protected TextView titleTextView = null;
	@InjectView(R.id.messageTextView) protected TextView messageTextView = null;
	@InjectView(R.id.cancelTextView) protected TextView cancelTextView = null;
	@InjectView(R.id.confirmTextView) protected TextView confirmTextView = null;

	protected DialogListener listener = null;
	/**
	 * Becomes true once the listener has been told an outcome. The fallback cancel in dismiss,
	 * onDetach and onDestroy runs only while it is false.
	 */
	private boolean clicked = false;
	/**
	 * Read only in onCreateView, so it must be set before the view is created. It is a field, not
	 * an argument.
	 */
	private boolean showIcon = false;

	/**
	 * Plain message dialog with confirmation false and no title stored, so onCreateView hides the
	 * title view.
	 */
	public static GeneralDialog newInstance(String message)
	{
		return newInstance(message, false);
	}

	public static GeneralDialog newInstance(String message, String title)
	{
		// Each factory attaches an empty Bundle first; the setters then write into it.
		GeneralDialog progressDialog = new GeneralDialog();
		Bundle args = new Bundle();
		progressDialog.setArguments(args);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		return progressDialog;
	}

	public static GeneralDialog newInstance(String message, boolean isConfirmationDialog)
	{
		GeneralDialog progressDialog = new GeneralDialog();
		Bundle args = new Bundle();
		progressDialog.setArguments(args);
		progressDialog.setMessage(message);
		progressDialog.setIsConfirmationDialog(isConfirmationDialog);
		return progressDialog;
	}

	public static GeneralDialog newInstance(String message, String title, boolean isConfirmationDialog)
	{
		GeneralDialog progressDialog = new GeneralDialog();
		Bundle args = new Bundle();
		progressDialog.setArguments(args);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setIsConfirmationDialog(isConfirmationDialog);
		return progressDialog;
	}

	public GeneralDialog()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Theme 0 lets DialogFragment use its default theme. Because getIsSemiTransparent reads
		// the arguments, they must be set before onCreate.
		setStyle(STYLE_NO_FRAME, getIsSemiTransparent() ? R.style.Pelrevel_Theme_SemiTransparent : 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView;
		// The confirmation flag alone selects between the two layouts.
		if (getIsConfirmationDialog())
		{
			rootView = inflater.inflate(R.layout.dialog_confirmation, container, false);
		}
		else
		{
			rootView = inflater.inflate(R.layout.dialog_title_detail, container, false);
		}

		// The warning icon may be absent from the layout. This code only ever makes it visible, so
		// when showIcon is false it keeps the layout's own visibility.
		ImageView icon = (ImageView) rootView.findViewById(R.id.warning_icon);
		if(icon != null && showIcon)
		{
			icon.setVisibility(View.VISIBLE);
		}

		// Fills the four TextView fields by id. It must run before any of them is used below.
		Views.inject(this, rootView);


		// A null title hides the view. The title and message text are applied later, in onResume.
		if (titleTextView != null && getTitle() == null)
		{
			titleTextView.setVisibility(View.GONE);
		}

		if (getIsSemiTransparent())
		{
			messageTextView.setTextColor(getResources().getColor(R.color.white));
			titleTextView.setTextColor(getResources().getColor(R.color.white));
		}

		// The click handler sets clicked before calling the listener, so the dismiss() that
		// follows adds no second cancel.
		cancelTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clicked = true;
				if (listener != null)
				{
					listener.OnCancelClicked();
				}
				dismiss();
			}
		});

		// Guarded because confirmTextView may be null in the chosen layout.
		if(confirmTextView != null)
		{
			confirmTextView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clicked = true;
					if (listener != null)
					{
						listener.OnConfirmClicked();
					}
					dismiss();
				}
			});
		}

		return rootView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with the register call in onResume, so network-loss events reach the dialog only
		// while it is resumed.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		BusProvider.getInstance().register(this);
		// The text is reapplied from the Bundle on every resume. Html.fromHtml renders markup in
		// the strings.
		setText(messageTextView, getMessage());
		setText(titleTextView, getTitle());
	}

	/**
	 * Fallback cancel when the dialog is destroyed with no outcome reported. Because onDetach and
	 * dismiss share the same guard, only the first of them to run while clicked is false calls the
	 * listener.
	 */
	public void onDestroy()
	{
		if (!clicked && listener != null)
		{
			clicked = true;
			listener.OnCancelClicked();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		if (!clicked && listener != null)
		{
			clicked = true;
			listener.OnCancelClicked();
		}
		super.onDetach();
	}

	/**
	 * Programmatic dismissals, including the static helpers, count as a cancel when nothing was
	 * clicked.
	 */
	@Override
	public void dismiss()
	{
		if (!clicked && listener != null)
		{
			clicked = true;
			listener.OnCancelClicked();
		}
		super.dismiss();
	}

	/**
	 * Reports cancel and closes the dialog. Setting clicked first keeps dismiss() from reporting a
	 * second time.
	 */
	@Subscribe
	public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent)
	{
		clicked = true;
		if (listener != null)
		{
			listener.OnCancelClicked();
		}
		dismiss();
	}

	private void setText(TextView view, String str)
	{
		// A null view or a null string leaves the view untouched; for example, a dialog with no
		// title skips the title view.
		if (view != null && str != null)
		{
			view.setText(Html.fromHtml(str));
		}
	}

	protected boolean getIsSemiTransparent()
	{
		Bundle bundle = getArguments();
		return (bundle != null) ? bundle.getBoolean("isSemiTransparent", DEFAULT_SEMI_TRANSPARENT) : false;
	}

	protected void setIsSemiTransparent(boolean isSemiTransparent)
	{
		// Each setter creates the Bundle lazily, so it works before or after the factories attach
		// one.
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
		getArguments().putBoolean("isSemiTransparent", isSemiTransparent);
	}

	protected String getMessage()
	{
		Bundle bundle = getArguments();
		return (bundle != null) ? bundle.getString("message") : null;
	}

	protected void setMessage(String message)
	{
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
		getArguments().putString("message", message);
	}

	protected void setTitle(String title)
	{
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
		getArguments().putString("title", title);
	}

	protected String getTitle()
	{
		Bundle bundle = getArguments();
		return (bundle != null) ? bundle.getString("title") : null;
	}

	protected void setIsConfirmationDialog(boolean isConfirmationDialog)
	{
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
		getArguments().putBoolean("confirmation", isConfirmationDialog);
	}

	protected boolean getIsConfirmationDialog()
	{
		Bundle bundle = getArguments();
		return (bundle != null) ? bundle.getBoolean("confirmation", DEFAULT_IS_CONFIRMATION_DIALOG) : false;
	}

	/**
	 * OnConfirmClicked fires only from the confirm button. OnCancelClicked comes from the cancel
	 * button, network loss and the fallbacks.
	 */
	public static interface DialogListener
	{
		void OnCancelClicked();

		void OnConfirmClicked();
	}

	public static void createGeneralDialog(Activity activity, int messageResourceId)
	{
		// Resolves the string resource first, then shows a plain, titleless dialog.
		newInstance(activity.getResources().getString(messageResourceId)).show(activity.getFragmentManager(), TAG);
	}

	public static void createGeneralDialog(Activity activity, String message)
	{
		newInstance(message).show(activity.getFragmentManager(), TAG);
	}

	public static void createGeneralDialog(Activity activity, String message, String title)
	{
		newInstance(message, title).show(activity.getFragmentManager(), TAG);
	}

	public static void createGeneralDialog(Activity activity, String message, DialogListener listener) {
		createGeneralDialog(activity, message, listener, false);
	}
	/**
	 * Always builds a titleless confirmation dialog. showIcon is unboxed, so a null Boolean throws
	 * NullPointerException.
	 */
	public static void createGeneralDialog(Activity activity, String message, DialogListener listener, Boolean showIcon) {
		GeneralDialog dialog = newInstance(message, true);
		dialog.shouldShowWarningIcon(showIcon);
		dialog.setListener(listener);
		dialog.show(activity.getFragmentManager(), TAG);
	}

	/**
	 * Same as the overload above, but also stores a title so the title view stays visible.
	 */
	public static void createGeneralDialog(Activity activity, String message, String title, DialogListener listener, Boolean showIcon) {
		GeneralDialog dialog = GeneralDialog.newInstance(message, true);
		dialog.setTitle(title);
		dialog.shouldShowWarningIcon(showIcon);
		dialog.setListener(listener);
		dialog.show(activity.getFragmentManager(), TAG);
	}

	public static void dismiss(Activity activity)
	{
		// The cast requires that the fragment under TAG is a GeneralDialog. The dismiss call then
		// runs through the override, so its listener receives a cancel if nothing was clicked.
		Fragment prev = activity.getFragmentManager().findFragmentByTag(TAG);
		if (prev != null)
		{
			GeneralDialog df = (GeneralDialog) prev;
			df.dismiss();
		}
	}

	public DialogListener getListener()
	{
		return listener;
	}

	public void setListener(DialogListener listener)
	{
		this.listener = listener;
	}

	public void shouldShowWarningIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public static boolean isDialogShown(FragmentManager manager)
	{
		return manager.findFragmentByTag(TAG) != null;
	}

	public static void dismissDialogIfShown(FragmentManager manager)
	{
		// Casts only to DialogFragment, so any dialog fragment stored under TAG is dismissed.
		DialogFragment fragment = (DialogFragment)manager.findFragmentByTag(TAG);
		if (fragment != null)
		{
			fragment.dismiss();
		}
	}
}
