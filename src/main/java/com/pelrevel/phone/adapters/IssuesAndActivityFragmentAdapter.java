/*
 * Backs a sticky-header list with two sections: device-health problems come first under an
 * "Issues" header, and events follow under "Recent Activity". Positions below
 * problemDevices.size() address the problem list, and the rest are offset into events; getView,
 * getItem, getItemId and the header methods all use this split. Both kinds of row share one layout
 * and ViewHolder, so each bind resets the visibility and text left by the other kind. The date and
 * time formatters use the device's default time zone and are rebuilt on each notifyDataSetChanged.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.models.Event;
import com.pelrevel.phone.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class IssuesAndActivityFragmentAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	static final String TAG = IssuesAndActivityFragmentAdapter.class.getCanonicalName();
	
	/**
	 * These colors are resolved once in the constructor from the context's resources.
	 */
	private int healthyColor;
	private int lowBatteryTextColor;
	private int warningColor;
	private int errorColor;


	/**
	 * createNewView caches this holder on the row view's tag, and both bind methods read it back.
	 */
	private class ViewHolder {
		public ImageView icon;
		public ImageView problemIcon;
		public TextView title;
		public TextView detail;
		public TextView time;
		public TextView date;
	}
	
	class HeaderViewHolder {
		TextView text;
	}
	
	
	private ArrayList<ProvidesDeviceHealth> problemDevices = new ArrayList<>();
	private ArrayList<Event> events = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	private TextView emptyHeader;

	private DateTimeFormatter timeFormatter;
	private DateTimeFormatter dateFormatter;
	private Animation infiniteRotateCenterAnimation;


	public IssuesAndActivityFragmentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		emptyHeader = new TextView(context);
		
		healthyColor = context.getResources().getColor(R.color.sys_health_healthy);
		lowBatteryTextColor = context.getResources().getColor(R.color.ls_low_battery_color);
		warningColor = context.getResources().getColor(R.color.sys_health_warning);
		errorColor = context.getResources().getColor(R.color.sys_health_error);
		
		infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(context, R.anim.infinite_rotate_center);

		initializeDateTimeFormatters();
	}


	private void initializeDateTimeFormatters() {
		// The default zone is read on each rebuild, so a change of zone on the device applies at
		// the next rebuild.
		String currentTimeZoneId = TimeZone.getDefault().getID();
		dateFormatter = DateTimeFormat.forPattern("MM/dd/yy").withZone(DateTimeZone.forID(currentTimeZoneId));
		timeFormatter = DateTimeFormat.forPattern("h:mma").withZone(DateTimeZone.forID(currentTimeZoneId));
	} 

	private void bindEventsView(View view, Event event) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.icon.setVisibility(View.VISIBLE);
			holder.problemIcon.setVisibility(View.INVISIBLE);
			holder.problemIcon.clearAnimation();
			
			int iconId = event.getEventTypeId();
			
			// The event type id selects both the icon and the description resource.
			int iconResourceId = PelreVelApplication.getInstance().getEventTypeHelper().getDrawableResource(iconId);
			holder.icon.setImageResource(iconResourceId);
			holder.title.setTextSize(18.0f);
			holder.title.setText(event.getAuxData());
			int eventTypeDescriptionResourceId = PelreVelApplication.getInstance().getEventTypeHelper().getEventTypeDescriptionResource(iconId);
			String eventDetail = "";
			
			// A resource id of 0 or less means no description, and the detail line is then hidden.
			if(eventTypeDescriptionResourceId > 0){
				eventDetail = context.getResources().getString(eventTypeDescriptionResourceId);
			}
			
			if(eventDetail == null || eventDetail.isEmpty()){
				holder.detail.setVisibility(View.GONE);
			}
			else{
				holder.detail.setText(eventDetail);
				holder.detail.setVisibility(View.VISIBLE);
				// Text containing "low battery" in any case gets the low-battery color; other
				// details use the healthy color.
				if(eventDetail.toLowerCase().contains("low battery")){
					holder.detail.setTextColor(lowBatteryTextColor);
				}
				else{
					holder.detail.setTextColor(healthyColor);
				}
			}
			
			long eventTime = event.getUtc();
			
			// The holder's date field is bound to the eventTime view, so it gets the time, for
			// example "3:05PM" lowercased to "3:05pm". The time field holds the eventDate view and
			// gets the MM/dd/yy date.
			holder.date.setText(timeFormatter.print(eventTime).toLowerCase());
			holder.date.setVisibility(View.VISIBLE);
			holder.time.setText(dateFormatter.print(eventTime));
			holder.time.setVisibility(View.VISIBLE);
			// The bind ends with the problem icon removed from layout (GONE), overriding the
			// INVISIBLE set above.
			holder.problemIcon.setVisibility(View.GONE);
		
	}


	private void bindDeviceHealthView(View view, ProvidesDeviceHealth deviceHealth) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.icon.setVisibility(View.VISIBLE);
		holder.problemIcon.setVisibility(View.INVISIBLE);
		holder.problemIcon.clearAnimation();
		holder.title.setTextSize(18.0f);
		// Clears any time text left over from an event row that used this view before.
		holder.date.setText("");
		holder.date.setVisibility(View.INVISIBLE);
		
		holder.icon.setImageResource(deviceHealth.getDeviceIconId());
		holder.title.setText(deviceHealth.getName());
		int problemTextId = deviceHealth.getProblemTextId();
		String problemText = null;
		
		if(problemTextId > 0){
			problemText = context.getResources().getString(problemTextId);
		}
		
		if(problemText == null || problemText.isEmpty()){
			holder.detail.setText("");
			holder.detail.setVisibility(View.GONE);
		}
		else{
			holder.detail.setText(problemText);
			// Any health other than WARNING gets the error color.
			holder.detail.setTextColor(deviceHealth.getHealth() == DeviceInfo.Health.WARNING? warningColor : errorColor);
			holder.detail.setVisibility(View.VISIBLE);
		}
		
		holder.date.setVisibility(View.INVISIBLE);
		holder.time.setVisibility(View.INVISIBLE);
		
		// The problem icon shows only for a positive id; INVISIBLE keeps its space in the layout.
		if(deviceHealth.getProblemIconId() > 0){
			holder.problemIcon.setImageResource(deviceHealth.getProblemIconId());
			holder.problemIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.problemIcon.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		// A new header view gets a holder on its tag, and a recycled view reuses its holder.
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.list_header_issues_and_activities, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
        String headerText = getHeaderText(position);
        if(headerText == null){
        	holder.text.setText("");
        }
        else{
        	holder.text.setText(headerText);
        }

        return convertView;
	}
	

	
	@Override
	public long getHeaderId(int position) {
		// Ids 0 and 1 group rows into the two sections; the position equal to
		// problemDevices.size() is the first event and gets 1.
		return position < problemDevices.size()? 0 : 1;
	}



	private String getHeaderText(int position) {
		String headerText;
		
        if(position < problemDevices.size()){
        	headerText = "Issues";
        }
        else{
        	headerText = "Recent Activity";
        }
		return headerText;
	}
	
	@Override
	public void notifyDataSetChanged(){
		// Rebuilding here picks up the current default zone before the redraw.
		initializeDateTimeFormatters();
		super.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return problemDevices.size() + events.size();
	}

	@Override
	public Object getItem(int position) {
		// With 2 problems and 3 events, position 3 returns events.get(1).
		return position < problemDevices.size() ? problemDevices.get(position) : events.get(position - problemDevices.size());
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the items themselves, unchanged by the section offset.
		return (position < problemDevices.size() ? problemDevices.get(position).getId() : events.get(position - problemDevices.size()).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if(convertView == null){
            // Every row uses the same layout, so any recycled view works for either section.
            view = createNewView(parent);
        }
        if(position < problemDevices.size()){
        	bindDeviceHealthView(view, problemDevices.get(position));
        }
        else{
            bindEventsView(view, events.get(position - problemDevices.size()));
        }
        return view;
	}
	
	public View createNewView(ViewGroup parent) {
        final View v = inflater.inflate(R.layout.list_item_sensors_open_and_issues, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.icon = ((ImageView) v.findViewById(R.id.eventIcon));
		holder.title = ((TextView) v.findViewById(R.id.eventTitle));
		holder.detail = ((TextView) v.findViewById(R.id.eventDetail));
		holder.date = ((TextView) v.findViewById(R.id.eventTime));
		holder.time = ((TextView) v.findViewById(R.id.eventDate));
		holder.problemIcon = ((ImageView) v.findViewById(R.id.problemIcon));
		v.setTag(holder);
        return v;
    }




	public void setEvents(ArrayList<Event> events) {
		// Neither setter notifies observers; a redraw needs notifyDataSetChanged, which also
		// refreshes the formatters.
		this.events = events;
	}




	public void setProblemDevices(
			ArrayList<ProvidesDeviceHealth> problemDevices) {
		this.problemDevices = problemDevices;

	}

}
