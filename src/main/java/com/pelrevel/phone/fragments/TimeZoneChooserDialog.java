/*
 * Shows a single-choice dialog of time zones read from the timezones XML resource, ordered by
 * their current UTC offset, and passes the chosen zone id to a listener. The zone list is built
 * either by the context constructor or lazily in onCreateDialog from the hosting activity.
 * setSelectedTimeZoneId searches that list, so the list must be built before it is called. While
 * resumed, the fragment listens on the event bus and closes itself when a loss-of-network event
 * arrives.
 */
package com.pelrevel.phone.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.TimeUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

/** Fragment that displays a dialog for choosing a time zone from a list */
public class TimeZoneChooserDialog extends DialogFragment {
  private static final String TAG = TimeZoneChooserDialog.class.getCanonicalName();
  private Context parentContext;
  private TimeZoneSelectionListener timeZoneSelectionListener;
  /**
   * Entry whose row is pre-checked; null leaves every row unchecked.
   */
  private TimeZoneInfo selectedInfo;
  private AlertDialog alertDialog;
  private TimeZoneInfoArrayAdapter adapter;
  List<TimeZoneInfo> timeZoneInfoList;

  /**
   * An id not in the list leaves selectedInfo null, so no row is pre-checked.
   */
  public void setSelectedTimeZoneId(String timeZoneId) {
    selectedInfo = getTimeZoneInfoById(timeZoneId);
  }

  public void setTimeZoneSelectionListener(TimeZoneSelectionListener listener) {
    this.timeZoneSelectionListener = listener;
  }

  /**
   * Leaves the list unbuilt, so onCreateDialog builds it from the hosting activity.
   */
  public TimeZoneChooserDialog() {
  }

  public TimeZoneChooserDialog(Context context) {
    this.parentContext = context;

    timeZoneInfoList = getZones();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Null only when the no-arg constructor was used.
    if (timeZoneInfoList == null) {
      parentContext = getActivity();
      timeZoneInfoList = getZones();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    DialogInterface.OnClickListener itemSelectedListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (timeZoneSelectionListener != null) {
          // The click position indexes the adapter, which holds timeZoneInfoList in its sorted
          // order.
          timeZoneSelectionListener.onTimeZoneSelected(adapter.getItem(which).zoneId);
        }

        dismiss();
      }
    };
    adapter = new TimeZoneInfoArrayAdapter(getActivity(), R.layout.list_item_two_line_selectable, timeZoneInfoList);
    // An index of -1 tells setSingleChoiceItems to check no row.
    int i = selectedInfo == null ? -1 : getTimeZoneInfoIndexById(selectedInfo.zoneId);
    builder.setTitle("Select Time Zone")
        .setSingleChoiceItems(adapter, i, itemSelectedListener)
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dismiss();
          }
        });

    alertDialog = builder.create();

    return alertDialog;
  }

  private List<TimeZoneInfo> getZones() {
    List<TimeZoneInfo> zones = new ArrayList<>();
    XmlResourceParser xrp = null;
    try {
      // Expects a root element whose child elements each carry the zone id as their first
      // attribute and the display name as their text.
      xrp = parentContext.getResources().getXml(R.xml.timezones);
      // Skip ahead to the root element
      while (xrp.next() != XmlResourceParser.START_TAG) {
      }

      // Steps past the root start tag. nextText leaves the parser on each child's end tag and the
      // next() call below moves past it, so the outer loop stops at the root's end tag.
      xrp.next();
      while (xrp.getEventType() != XmlResourceParser.END_TAG) {
        // Skips text and whitespace between children. If the document ends first, the zones read
        // so far are returned unsorted.
        while (xrp.getEventType() != XmlResourceParser.START_TAG) {
          if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
            return zones;
          }
          xrp.next();
        }

        TimeZoneInfo info = new TimeZoneInfo();
        info.zoneId = xrp.getAttributeValue(0);
        info.displayName = xrp.nextText();
        // The offset is taken in milliseconds at the current moment, so daylight saving is
        // included and the order can differ across the year.
        info.offset = TimeZone.getTimeZone(info.zoneId).getOffset(System.currentTimeMillis());
        info.offsetDescription = TimeUtils.getTimeZoneOffsetDescription(TimeZone.getTimeZone(info.zoneId));
        zones.add(info);

        xrp.next();
      }
    } catch (XmlPullParserException e) {
      // After a parse or read error, the zones read before the error are still sorted and
      // returned.
      Log.e(TAG, "Ill-formatted timezones.xml file");
    } catch (IOException e) {
      Log.e(TAG, "Unable to read timezones.xml file");
    } finally {
      if (xrp != null) {
        xrp.close();
      }
    }

    // Sorts ascending by offset; for example, a zone at -18000000 ms (UTC-5) comes before one at
    // +3600000 ms (UTC+1).
    Collections.sort(zones);

    return zones;
  }

  private TimeZoneInfo getTimeZoneInfoById(String id) {
    TimeZoneInfo retval = null;
    for (TimeZoneInfo info : timeZoneInfoList) {
      if (info.zoneId.equals(id)) {
        retval = info;
        break;
      }
    }

    return retval;
  }

  private int getTimeZoneInfoIndexById(String timeZoneInfoId) {
    int retval = -1;
    for (int i = 0; i < timeZoneInfoList.size(); i++) {
      if (timeZoneInfoList.get(i).zoneId.equals(timeZoneInfoId)) {
        retval = i;
        break;
      }
    }

    return retval;
  }

  private class TimeZoneInfo implements Comparable<TimeZoneInfo> {
    public String zoneId;
    public String displayName;
    public int offset;
    public String offsetDescription;

    @Override
    public int compareTo(TimeZoneInfo that) {
      // A null argument is compared as an offset of 0. For example, +3600000 against -18000000
      // gives a positive result, so the first zone sorts later.
      int i = that == null ? 0 : that.offset;
      return this.offset - i;
    }
  }

  private class TimeZoneInfoArrayAdapter extends ArrayAdapter<TimeZoneInfo> {

    private class ViewHolder {
      int position;
      TextView text1;
      TextView text2;
    }

    private int viewResourceId;

    public TimeZoneInfoArrayAdapter(Context context, int textViewResourceId, List<TimeZoneInfo> objects) {
      super(context, textViewResourceId, objects);

      viewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = View.inflate(getContext(), viewResourceId, null);
      }

      if (convertView != null) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The holder is rebuilt and the texts set only when the view has no holder or its holder
        // is for another position. A view reused at the same position keeps its current text.
        if (viewHolder == null || viewHolder.position != position) {
          viewHolder = new ViewHolder();
          viewHolder.position = position;
          viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
          viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
          convertView.setTag(viewHolder);

          TimeZoneInfo info = getItem(position);
          viewHolder.text1.setText(info.displayName);
          viewHolder.text2.setText(info.offsetDescription);
        }
      }

      return convertView;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregisters here because registration happens in onResume, so events arrive only while the
    // fragment is resumed.
    BusProvider.getInstance().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    BusProvider.getInstance().register(this);
  }

  @Subscribe
  public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
    // Closes the dialog without calling the selection listener.
    dismiss();
  }


  public interface TimeZoneSelectionListener {
    void onTimeZoneSelected(String zoneId);
  }
}
