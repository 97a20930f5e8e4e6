/*
 * Binds security-event rows to list items and groups them under sticky day headers. Each row's
 * "type" picks the icon and a description text, and its "time" is printed as a time and a date.
 * The formatters are fixed to the device's default time zone and rebuilt on each
 * notifyDataSetChanged. With headers enabled, rows share a header id equal to their event day's
 * midnight, and the header reads Today, Yesterday or the date. With headers disabled, all rows
 * share id -1 and an empty header view.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.EventTypeHelper;

import java.util.TimeZone;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SecurityEventFragmentAdapter extends CursorAdapter implements StickyListHeadersAdapter {
	static final String TAG = SecurityEventFragmentAdapter.class.getCanonicalName();
	/**
	 * Fixed at construction; decides both the header ids and the header views.
	 */
	boolean showHeaders = false;

	Context context;
	LayoutInflater inflater;

	EventTypeHelper eventTypeHelper;

	DateTimeFormatter dateFormatter;
	DateTimeFormatter timeFormatter;

	/**
	 * Blank view returned for every header when showHeaders is false.
	 */
	TextView emptyHeader;
	
	int lowBatteryTextColor;
	
	public SecurityEventFragmentAdapter(Context context, Cursor cursor, EventTypeHelper eventTypeHelper, boolean showHeaders) {

		super(context, cursor, 0);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.eventTypeHelper = eventTypeHelper;
		this.showHeaders = showHeaders;
		this.emptyHeader = new TextView(context);
		this.lowBatteryTextColor = context.getResources().getColor(R.color.ls_low_battery_color);
		initializeDateTimeFormatters();
	}

	/**
	 * Looks up the current default zone each time, so calling it again picks up a zone change.
	 */
	private void initializeDateTimeFormatters() {
		String displayTimeZoneId = TimeZone.getDefault().getID();
		dateFormatter = DateTimeFormat.forPattern("MM/dd/yy").withZone(DateTimeZone.forID(displayTimeZoneId));
		timeFormatter = DateTimeFormat.forPattern("h:mma").withZone(DateTimeZone.forID(displayTimeZoneId));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		ViewHolder holder = (ViewHolder) view.getTag();
		int eventType = cursor.getInt(cursor.getColumnIndex("type"));
		int iconRes = eventTypeHelper.getDrawableResource(eventType);
		holder.icon.setImageResource(iconRes);
		holder.title.setText(cursor.getString(cursor.getColumnIndex("title")));
		holder.title.setTextColor(context.getResources().getColor(R.color.security_event_text));

		// Description resource for the event type; 0 or less means none, which leaves detailText
		// empty and the detail line hidden.
		int eventResourceId = PelreVelApplication.getInstance().getEventTypeHelper().getEventTypeDescriptionResource(eventType);

		String detailText = "";
		if (eventResourceId > 0) {
			detailText = context.getResources().getString(eventResourceId);
		}
		
		if (detailText == null || detailText.isEmpty()) {
			holder.detail.setVisibility(View.GONE);
		} else {
			// Strips the sensor kind and rewords the action, e.g. "Door Open-Close" becomes "
			// Opened and Closed".
			detailText = detailText.replace("Door", "");
			detailText = detailText.replace("Window", "");
			detailText = detailText.replace("Open-Close", "Opened and Closed");
			holder.detail.setText(detailText);
			holder.detail.setVisibility(View.VISIBLE);
		}

		long time = cursor.getLong(cursor.getColumnIndex("time"));
		long nowMillis = System.currentTimeMillis();
		// "h:mma" prints e.g. "3:05PM", which is lowercased to "3:05pm".
		holder.time.setText(timeFormatter.print(time).toLowerCase());
		holder.time.setTextColor(context.getResources().getColor(R.color.security_event_text));

		holder.time.setTextSize(11);
		

		// Low-battery events tint both the detail text and the icon; the else branch resets them
		// because rows are reused.
		if (detailText != null && detailText.toLowerCase().contains("low battery")) {
			holder.detail.setTextColor(lowBatteryTextColor);
			holder.icon.setColorFilter(lowBatteryTextColor);
		} else {
			holder.detail.setTextColor(context.getResources().getColor(R.color.security_event_subtext));
			holder.icon.clearColorFilter();
		}
		
		holder.date.setText(dateFormatter.print(time));
		holder.date.setTextColor(context.getResources().getColor(R.color.security_event_text));
		holder.date.setTextSize(11);
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = inflater.inflate(R.layout.list_item_security_event, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.eventIcon);
		holder.title = (TextView) view.findViewById(R.id.eventTitle);
		holder.detail = (TextView) view.findViewById(R.id.eventDetail);
		holder.time = (TextView) view.findViewById(R.id.eventTime);
		holder.date = (TextView) view.findViewById(R.id.eventDate);
		view.setTag(holder);

		return view;
	}

	@Override
	public View getHeaderView(int cursorPosition, View convertView, ViewGroup parent) {
		View headerView;

		if (showHeaders) {
			HeaderViewHolder holder;
			// Only a new header is inflated and tagged; a recycled one already carries its
			// HeaderViewHolder.
			if (convertView == null) {
				holder = new HeaderViewHolder();
				convertView = inflater.inflate(R.layout.list_header_security_event, parent, false);
				holder.calendarIcon = (ImageView) convertView.findViewById(R.id.calendar_icon);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}

			String text = getHeaderText(cursorPosition);

			// A null text (no cursor or an unreadable row) blanks the label and hides the icon
			// while keeping its space.
			if (text == null) {
				holder.text.setText("");
				holder.calendarIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.text.setText(text);
				holder.calendarIcon.setVisibility(View.VISIBLE);
			}
			headerView = convertView;
		} else {
			headerView = emptyHeader;
		}
		return headerView;
	}

	@Override
	public long getHeaderId(int cursorPosition) {
		// -1 puts every row in one group when headers are off.
		long headerId = -1;

		if (showHeaders) {
			// Rows whose time can't be read fall into a separate Long.MAX_VALUE group.
			headerId = Long.MAX_VALUE;
			long timestamp;
			try {
				timestamp = getEventTime(cursorPosition);
			} catch (Exception e) {
				return headerId;
			}
			// Rows from the same local day share one id, e.g. 09:00 and 21:30 on one day both map
			// to that day's midnight.
			headerId = getMidnightMillis(timestamp);
		}

		return headerId;
	}

	/**
	 * Returns null when there is no cursor or the row can't be read, since any exception is
	 * swallowed.
	 */
	private String getHeaderText(int cursorPosition) {
		String text = null;
		try {
			long currentDay = getEventTime(cursorPosition);

			if (currentDay >= 0) {
				long nowDay = System.currentTimeMillis();

				// Day count from the event's midnight to today's: 0 gives "Today", 1 gives
				// "Yesterday", and anything else, including a future day's negative count, gives
				// the formatted date.
				int differenceDays = daysBetween(getMidnightMillis(currentDay), getMidnightMillis(nowDay));

				switch (differenceDays) {
				case 0:
					text = "Today";
					break;
				case 1:
					text = "Yesterday";
					break;
				default:
					text = dateFormatter.print(currentDay);
					break;
				}
			}
		} catch (Exception e) {
		}

		return text;
	}

	/**
	 * Moves the adapter's shared cursor to the given position; returns -1 when there is no cursor.
	 */
	private long getEventTime(int cursorPosition) {
		long time = -1;

		Cursor cursor = getCursor();
		if (cursor != null) {
			cursor.moveToPosition(cursorPosition);
			time = cursor.getLong(cursor.getColumnIndex("time"));
		}

		return time;
	}

	/**
	 * Start of the event's day in Joda's default zone.
	 */
	private long getMidnightMillis(long eventTime) {
		DateMidnight dateMidnight = new DateMidnight(eventTime);
		return dateMidnight.getMillis();
	}

	private int daysBetween(long start, long end) {
		DateTime dateTime1 = new DateTime(start);
		DateTime dateTime2 = new DateTime(end);
		Days days = Days.daysBetween(dateTime1, dateTime2);
		int differenceDays = days.getDays();
		return differenceDays;
	}

	/**
	 * Rebuilds the formatters so a changed default time zone is picked up.
	 */
	@Override
	public void notifyDataSetChanged() {
		initializeDateTimeFormatters();
		super.notifyDataSetChanged();
	}

	private class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView detail;
		public TextView time;
		public TextView date;
	}

	class HeaderViewHolder {
		ImageView calendarIcon;
		TextView text;
	}

}
