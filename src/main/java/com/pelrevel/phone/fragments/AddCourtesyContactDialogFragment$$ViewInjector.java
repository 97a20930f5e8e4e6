/*
 * Binds the add-courtesy-contact form's widgets to the fragment's fields and clears them again.
 * inject looks up each view by id in the given source through the finder and casts it to the
 * field's type. A layout whose view under one of these ids has a different type therefore fails
 * with a ClassCastException. reset sets all eight fields back to null, dropping the fragment's
 * references to those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AddCourtesyContactDialogFragment$$ViewInjector
{
	public static void inject(final Views.Finder finder, final AddCourtesyContactDialogFragment target, Object source)
	{
			View view;
			view = finder.findById(source, R.id.first_name);
			target.firstNameEditText = (EditText)view;
			view = finder.findById(source, R.id.last_name);
			target.lastNameEditText = (EditText)view;
			view = finder.findById(source, R.id.primary_phone);
			target.primaryPhoneEditText = (EditText)view;
			view = finder.findById(source, R.id.secondary_phone);
			target.secondaryPhoneEditText = (EditText)view;
			view = finder.findById(source, R.id.relationship);
			target.relationshipSpinner = (Spinner)view;
			view = finder.findById(source, R.id.alarm_verification);
			target.alarmVerificationViewGroup = (ViewGroup)view;
			view = finder.findById(source, R.id.cancelButtonTextView);
			target.cancelButtonTextView = (TextView)view;
			view = finder.findById(source, R.id.addButtonLinearLayout);
			target.addButtonLinearLayout = (LinearLayout)view;
	}

	public static void reset(AddCourtesyContactDialogFragment target)
	{
			target.firstNameEditText = null;
			target.lastNameEditText = null;
			target.primaryPhoneEditText = null;
			target.secondaryPhoneEditText = null;
			target.relationshipSpinner = null;
			target.alarmVerificationViewGroup = null;
			target.cancelButtonTextView = null;
			target.addButtonLinearLayout = null;
	}
}
