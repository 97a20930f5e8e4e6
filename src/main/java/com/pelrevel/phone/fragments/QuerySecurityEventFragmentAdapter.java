/*
 * Adapts a list of Event objects into rows and day headers for a sticky-header list, grouping rows
 * by the local calendar day of each event's UTC timestamp. getView fills a recycled row with the
 * event's icon, its aux data as the title, a reworded type description, and a time and date
 * printed by formatters that capture the default zone when the adapter is built. getHeaderId and
 * getHeaderText both go through getEventTime and getMidnightMillis, so rows that share a header id
 * also share header text: "Today", "Yesterday" or a printed date. Rows whose description mentions
 * low battery get the cached low-battery color on their detail text and icon.
 */
package com.pelrevel.phone.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.SecurityEventFragmentAdapter;
import com.pelrevel.phone.models.Event;
import com.pelrevel.phone.utils.EventTypeHelper;

import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class QuerySecurityEventFragmentAdapter extends ArrayAdapter<Event> implements StickyListHeadersAdapter {

    static final String TAG = SecurityEventFragmentAdapter.class.getCanonicalName();

    LayoutInflater inflater;
    EventTypeHelper eventTypeHelper;

    int lowBatteryTextColor;

    DateTimeFormatter timeFormatter;
    DateTimeFormatter dateFormatter;

    public QuerySecurityEventFragmentAdapter(Context context, int textViewResourceId, List<Event> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        eventTypeHelper = PelreVelApplication.getInstance().getEventTypeHelper();
        // Resolved once and used for both the detail text and the icon tint of low-battery rows,
        // so getView needs no resource lookup for it.
        lowBatteryTextColor = context.getResources().getColor(R.color.ls_low_battery_color);
        initializeDateTimeFormatters();
    }

    private void initializeDateTimeFormatters() {
        String currentTimeZoneId = TimeZone.getDefault().getID();
        // Both formatters are pinned to the zone that is the default at construction, so rows and
        // "other day" headers print in that zone.
        dateFormatter = DateTimeFormat.forPattern("MM/dd/yy").withZone(DateTimeZone.forID(currentTimeZoneId));
        // Prints values such as "9:05PM", which getView lowercases to "9:05pm".
        timeFormatter = DateTimeFormat.forPattern("h:mma").withZone(DateTimeZone.forID(currentTimeZoneId));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Event item = getItem(position);
        ViewHolder holder;
        // A holder is built only for newly inflated rows and kept as the view's tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_security_event, null);
            holder = new ViewHolder();
            holder.icon   = (ImageView) convertView.findViewById(R.id.eventIcon);
            holder.title  = (TextView)  convertView.findViewById(R.id.eventTitle);
            holder.detail = (TextView)  convertView.findViewById(R.id.eventDetail);
            holder.time   = (TextView)  convertView.findViewById(R.id.eventTime);
            holder.date = (TextView) convertView.findViewById(R.id.eventDate);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        int eventTypeId = item.getEventTypeId();
        int drawableResourceId = eventTypeHelper.getDrawableResource(eventTypeId);
        holder.icon.setImageResource(drawableResourceId);

        holder.title.setText(item.getAuxData());
        holder.title.setTextColor(getContext().getResources().getColor(R.color.security_event_text));

        int id = PelreVelApplication.getInstance().getEventTypeHelper().getEventTypeDescriptionResource(item.getEventTypeId());
        String eventDetailText = "";
        // A non-positive resource id means the type has no description, so the text stays empty
        // and the detail view is hidden below.
        if(id > 0)
            eventDetailText = getContext().getResources().getString(id);
        if(eventDetailText != null && eventDetailText.isEmpty() == false) {
            // The three replacements run in order on the description, e.g. "Door Open-Close"
            // becomes " Opened and Closed"; the leading space is kept because nothing trims it.
            eventDetailText = eventDetailText.replace("Door", "");
            eventDetailText = eventDetailText.replace("Window", "");
            eventDetailText = eventDetailText.replace("Open-Close", "Opened and Closed");
            holder.detail.setText(eventDetailText);
            holder.detail.setVisibility(View.VISIBLE);
        } else
            holder.detail.setVisibility(View.GONE);


        long timestamp = item.getUtc();
        long nowTimestamp = System.currentTimeMillis();

        holder.time.setText(timeFormatter.print(timestamp).toLowerCase());
        holder.time.setTextColor(getContext().getResources().getColor(R.color.security_event_text));
        holder.time.setTextSize(11);

        // This test runs on the already reworded text and ignores case. Both branches set the
        // color and filter explicitly because a recycled row may still carry the previous row's
        // tint.
        if(eventDetailText != null && eventDetailText.toLowerCase().contains("low battery")) {
            holder.detail.setTextColor(lowBatteryTextColor);
            holder.icon.setColorFilter(lowBatteryTextColor);
        } else {
            holder.detail.setTextColor(getContext().getResources().getColor(R.color.security_event_subtext));
            holder.icon.clearColorFilter();
        }

        holder.date.setText(dateFormatter.print(timestamp));
        holder.date.setTextColor(getContext().getResources().getColor(R.color.security_event_text));
        holder.date.setTextSize(11);

        return convertView;
    }

    /**
     * Caches the two header child views so recycled header views skip findViewById.
     */
    class HeaderViewHolder {
        ImageView calendarIcon;
        TextView text;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_header_security_event, parent, false);
            holder = new HeaderViewHolder();
            holder.calendarIcon = (ImageView)convertView.findViewById(R.id.calendar_icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder)convertView.getTag();
        }

        String text = getHeaderText(position);

        // Null text comes from a missing event or a failed lookup; INVISIBLE rather than GONE
        // keeps the icon's space in the header layout.
        if(text == null) {
            holder.text.setText("");
            holder.calendarIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.text.setText(text);
            holder.calendarIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Long.MAX_VALUE is returned only when getEventTime throws, for example when getItem is
        // given a position outside the list. A null item yields -1, which is still passed to
        // getMidnightMillis.
        long ret = Long.MAX_VALUE;
        long eventTime;
        try {
            eventTime = getEventTime(position);
        } catch(Exception e) {
            return(ret);
        }
        // Headers should be unique for ranges of date, we'll return
        // the midnight corresponding to eventTime.
        ret = getMidnightMillis(eventTime);
        return(ret);
    }

    private String getHeaderText(int position) {
        String ret = null;
        try {
            long eventTime = getEventTime(position);
            // The -1 returned for a null item is rejected here, so such positions get a null
            // header text.
            if(eventTime >= 0) {
                // Determine if eventTime is Today, Yesterday, or some other day
                // Compare eventTime to current system time.
                long systemTimeMillis = System.currentTimeMillis();
                long eventTimeMidnight = getMidnightMillis(eventTime);
                long todayTimeMidnight = getMidnightMillis(systemTimeMillis);
                // Both values are local midnights, so the difference is a whole number of days,
                // e.g. an event two days ago gives 2 and falls through to the printed date. A
                // future event gives a negative count and also prints its date.
                int dayDiff = daysBetween(eventTimeMidnight, todayTimeMidnight);

                switch(dayDiff) {
                    case 0:
                        ret = "Today";
                        break;
                    case 1:
                        ret = "Yesterday";
                        break;
                    default:
                        ret = dateFormatter.print(eventTime);
                        break;
                }
            }
        } catch (Exception e) {
            ret = null;
        }
        return(ret);
    }

    /**
     * DateMidnight uses Joda's default zone, so two timestamps on the same local day map to the
     * same value, which getHeaderId relies on.
     */
    private long getMidnightMillis(long millis) {
        DateMidnight dm = new DateMidnight(millis);
        return dm.getMillis();
    }

    /**
     * Days.daysBetween counts whole days from start to end and is negative when end is earlier
     * than start.
     */
    private int daysBetween(long start, long end)
    {
        DateTime d1 = new DateTime(start);
        DateTime d2 = new DateTime(end);
        Days days = Days.daysBetween(d1, d2);
        return(days.getDays());
    }

    private long getEventTime(int position) {
        long eventTime;
        Event event = getItem(position);
        // -1 is the sentinel for a missing item; getHeaderText filters it out with its eventTime
        // >= 0 check.
        if(event == null) {
            eventTime = -1;
        } else {
            eventTime = event.getUtc();
        }
        return(eventTime);
    }

    private class ViewHolder {
        public TextView title;
        public TextView detail;
        public ImageView icon;
        public TextView time;
        public TextView date;
    }
}
