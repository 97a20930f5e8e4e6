/*
 * Reformats a phone number in its attached EditText as the user types, and records whether the
 * result is a valid number. On each change it strips punctuation and separators, regroups the
 * digits with dashes, writes the text back and puts the cursor at the end. isValid then reports
 * the outcome of the last edit. setParentEditText must be called first; until then no formatting
 * happens.
 */
package com.pelrevel.phone.models.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher {
	/**
	 * Set just before setText, so the change event that setText itself fires is skipped and clears
	 * the flag instead of reformatting again.
	 */
	protected boolean selfChange = false;
	protected EditText parentEditText = null;
	protected boolean valid = false;

	public void setParentEditText(EditText parentEditText) {
		this.parentEditText = parentEditText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!selfChange && parentEditText != null) {
			selfChange = true;

			String originalString = s.toString();

			String phoneString = originalString.replaceAll(
					"\\(|\\)|\\-|\\s|\\.|\\+|,|N|\\*|#|;|/", "");
			String newPhoneString;

			// Eleven or more digits become 1-3-3-4 groups taken from the first eleven, and any
			// later digits are dropped. For example, 12345678901 gives 1-234-567-8901.
			if (phoneString.length() > 10) {
				newPhoneString = phoneString.substring(0, 1) + "-"
						+ phoneString.substring(1, 4) + "-"
						+ phoneString.substring(4, 7) + "-"
						+ phoneString.substring(7, 11);

				// More than 10 digits is only valid with a leading 1.
				if (phoneString.substring(0, 1).equals("1")) {
					valid = true;
				} else {
					valid = false;
				}
			} else if (phoneString.length() == 10) {
				newPhoneString = phoneString.substring(0, 3) + "-"
						+ phoneString.substring(3, 6) + "-"
						+ phoneString.substring(6);
				// Lets make sure there are no 1's in front.
				if (phoneString.substring(0, 1).equals("1")) {
					valid = false;
				} else {
					valid = true;
				}
			} else if (phoneString.length() == 0) {
				newPhoneString = "";
				valid = false;
			} else {
				valid = false;
				newPhoneString = "";

				if (phoneString.length() <= 3) {
					newPhoneString += phoneString;
				}

				if (phoneString.length() > 3 && phoneString.length() <= 6) {
					newPhoneString += phoneString.substring(0, 3) + "-"
							+ phoneString.substring(3);
				}

				if (phoneString.length() > 6) {
					newPhoneString += phoneString.substring(0, 3) + "-"
							+ phoneString.substring(3, 6) + "-"
							+ phoneString.substring(6);
				}
			}

			parentEditText.setText(newPhoneString);
			parentEditText.requestFocus();

			// Move the selection to the end of the string
			parentEditText.setSelection(parentEditText.length());
		} else {
			selfChange = false;
		}
	}

	public void afterTextChanged(Editable s) {
	}

	// Whether the current text is a valid phone number
	@SuppressWarnings({ "unused", "ucd" })
	public boolean isValid() {
		return valid;
	}

}
