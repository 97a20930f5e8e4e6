/*
 * Offers a single-choice dialog of time zones read from an XML resource and sorted by their
 * current UTC offset, with the entry whose id equals selectedZoneId pre-checked. selectedZoneId is
 * read only in onCreateDialog, so it must be set before the dialog is created. A tap reports the
 * chosen zone id to the listener and dismisses the dialog. While resumed, the fragment is
 * registered on the shared event bus and its window width is a ratio of the screen width.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrevel.android.pelrevel.activities.BaseActivity;
import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.android.pelrevel.utils.TimeUtils;
import com.pelrevel.phone.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimeZoneChooserDialog extends DialogFragment {

	public ArrayList<TimeZoneInfo> timeZones;
	public TimeZoneInfo selectedTimeZone;
	public String selectedZoneId;

	public TimeZoneSelectionListener listener;
	public TimeZoneInfoArrayAdapter adapter;

	public interface TimeZoneSelectionListener {
		void onTimeZoneSelected(String id);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering on every pause balances the register in onResume, so the fragment receives
		// bus events only while resumed.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);

		// Size the dialog to a fraction of the screen width.
		Window window = getDialog().getWindow();
		Point size = new Point();
		window.getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;

		TypedValue value = new TypedValue();
		if(((BaseActivity)getActivity()).getSwipeBackAllowed()) {
			getResources().getValue(R.dimen.dialog_width_ratio_tablet, value, true);
			// The ratio is read as a float and scaled by the screen width: with a width of 1080 px
			// and a ratio of 0.8, the dialog is 864 px wide, and its height wraps its content.
			window.setLayout((int) (width * value.getFloat()), ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
			getResources().getValue(R.dimen.dialog_width_ratio_mobile, value, true);
			window.setLayout((int) (width * value.getFloat()), ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		window.setGravity(Gravity.CENTER);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<TimeZoneInfo> availableZones = new ArrayList();

		// Read the time zones from the bundled XML resource.
		parse:
		{
			XmlResourceParser parser = null;
			try {
				parser = getContext().getResources().getXml(R.xml.timezones);
				// Skips to the first start tag, the root element; the next call steps past it so
				// that the loop starts inside the root.
				while (parser.next() != XmlPullParser.START_TAG) {}
				parser.next();
				// Stops at the first END_TAG seen between entries, which is the root's closing tag
				// once the last entry has been read.
				while (parser.getEventType() != XmlPullParser.END_TAG) {
					while (parser.getEventType() != XmlPullParser.START_TAG) {
						if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
							// The document ended early: skip sorting.
							break parse;
						}
						parser.next();
					}

					TimeZoneInfo info = new TimeZoneInfo();
					// The zone id is taken from the element's first attribute, whatever that
					// attribute is named.
					info.zoneId = parser.getAttributeValue(0);
					// nextText returns the element's text and leaves the parser on that element's
					// END_TAG, which the call at the end of the loop steps past.
					info.displayName = parser.nextText();

					TimeZone tz = TimeZone.getTimeZone(info.zoneId);
					// The offset is in milliseconds at the current moment, so daylight saving is
					// included; an id that TimeZone does not know resolves to GMT, giving 0.
					info.offset = tz.getOffset(System.currentTimeMillis());
					info.detail = TimeUtils.formatGmtOffset(TimeZone.getTimeZone(info.zoneId));
					availableZones.add(info);

					parser.next();
				}
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			} finally {
				if (parser != null) parser.close();
			}

			// Parse errors are caught inside this block, so the zones read before an error are
			// kept and still sorted.
			Collections.sort(availableZones);
		}
		timeZones = (ArrayList<TimeZoneInfo>) availableZones;

		String defaultZoneId = this.selectedZoneId;

		selectedTimeZone = null;
		for (TimeZoneInfo timeZoneInfo : timeZones) {
			// A null selectedZoneId matches nothing, which leaves selectedTimeZone null and no
			// item checked.
			if (timeZoneInfo.zoneId.equals(defaultZoneId)) {
				selectedTimeZone = timeZoneInfo;
				break;
			}
		}

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (TimeZoneChooserDialog.this.listener != null) {
					// which is the tapped row's position in the adapter.
					TimeZoneInfo timeZoneInfo = adapter.getItem(which);
					// Without a listener the tap is not reported; dismiss runs either way.
					TimeZoneChooserDialog.this.listener.onTimeZoneSelected(timeZoneInfo.zoneId);
				}

				dismiss();
			}
		};

		adapter = new TimeZoneInfoArrayAdapter(getActivity(),
				R.layout.list_item_two_line_selectable, timeZones);
		// getView inflates from layoutResource, not from the resource passed to the superclass, so
		// it must be set here.
		adapter.layoutResource = R.layout.list_item_two_line_selectable;

		// -1 tells setSingleChoiceItems to check no item.
		int checkedItem = -1;

		if (selectedTimeZone != null) {
			String timeZoneIdToSelect = selectedTimeZone.zoneId;
			for (int position = 0; position < timeZones.size(); position++) {
				if (timeZones.get(position).zoneId.equals(timeZoneIdToSelect)) {
					checkedItem = position;
					break;
				}
			}
		}

		alertDialogBuilder.setTitle("Select Time Zone").setSingleChoiceItems(adapter, checkedItem, listener)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
					}
				});

		return alertDialogBuilder.create();
	}

	public class TimeZoneInfo implements Comparable {
		public String zoneId;
		public String displayName;
		public String detail;
		public int offset;

		@Override
		public int compareTo(Object o) {
			TimeZoneInfo tzi = (TimeZoneInfo)o;
			// Sorts ascending by offset, with a null treated as offset 0: -18000000 against
			// 3600000 gives a negative result, so the UTC-5 zone comes first.
			int offsetB = (tzi == null) ? 0 : tzi.offset;
			return this.offset - offsetB;
		}
	}

	public class TimeZoneInfoArrayAdapter extends ArrayAdapter<TimeZoneInfo> {
		public int layoutResource;

		public TimeZoneInfoArrayAdapter(Context context, int resource, List<TimeZoneInfo> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), layoutResource, null);
			}

			if (convertView != null) {
				ViewHolder holder =  (ViewHolder)convertView.getTag();

				// A tag is reused only when it was made for the same position. A recycled row from
				// another position gets a new holder and fresh text, while a row for the same
				// position keeps its text unchanged.
				if (holder == null || holder.position != position) {
					// Cache the row's text views in a tag keyed by position.
					holder = new ViewHolder();
					holder.position = position;

					holder.nameView = (TextView) convertView.findViewById(R.id.text1);
					holder.detailView = (TextView) convertView.findViewById(R.id.text2);

					convertView.setTag(holder);

					TimeZoneInfo item = getItem(position);
					holder.nameView.setText(item.displayName);
					holder.detailView.setText(item.detail);
				}
			}

			return convertView;
		}

		public class ViewHolder {
			public int position;
			public TextView nameView;
			public TextView detailView;
		}
	}
}
