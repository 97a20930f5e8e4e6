/*
 * Feeds a list of surveyed Wi-Fi networks into a list view, one row per network showing its SSID
 * and a signal icon. setNetworkList swaps the backing list and refreshes observers, and a null
 * list reads as empty for counts and lookups. Signal percentages are scaled onto the index range
 * of the icon table built in initialize.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.responses.RefreshSiteSurveyResponse;

import java.util.List;

public class AddCameraChooseNetworkAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Maps a level from 0 to 5 to a drawable id; the table's size also sets the top of the scale
     * in getConvertedSignalStrength.
     */
    SparseIntArray wifiIcons;
    List<RefreshSiteSurveyResponse.SiteSurveyData> list;

    public AddCameraChooseNetworkAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        initialize();
    }

    protected void initialize() {
        wifiIcons = new SparseIntArray();
        // Level 0 maps to resource id 0 rather than to a lock drawable.
        wifiIcons.put(0, 0);
        wifiIcons.put(1, R.drawable.ic_wifi_lock_0);
        wifiIcons.put(2, R.drawable.ic_wifi_lock_1);
        wifiIcons.put(3, R.drawable.ic_wifi_lock_2);
        wifiIcons.put(4, R.drawable.ic_wifi_lock_3);
        wifiIcons.put(5, R.drawable.ic_wifi_lock_4);
    }

    public void setNetworkList(List<RefreshSiteSurveyResponse.SiteSurveyData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Check if the provided ssid exists in list.
     *
     * @param ssid the network name to look up
     * @return The position of ssid, if found; -1 if not found.
     */
    public int getPositionIfExists(String ssid) {
        // Returns the first match only, so a duplicated SSID reports its earliest position.
        int pos = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                RefreshSiteSurveyResponse.SiteSurveyData data = list.get(i);
                // Entries with a null SSID are skipped rather than compared.
                if (data.getSsid() != null && data.getSsid().equals(ssid)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    public String getSsid(int position) {
        return list != null && position < list.size() ? list.get(position).getSsid() : null;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_add_camera_choose_network, null);
        TextView ssidTV = (TextView) view.findViewById(R.id.ssid);
        ImageView signal = (ImageView) view.findViewById(R.id.signal);

        // Unlike getCount, this reads the list directly; rows exist only when getCount is above
        // zero, which requires a non-null list.
        RefreshSiteSurveyResponse.SiteSurveyData data = list.get(position);

        safeSetText(ssidTV, data.getSsid());
        signal.setImageResource(getWifiIcon(getConvertedSignalStrength(data.getSignal())));

        return view;
    }

    private void safeSetText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Converts the signal quality as a percentage to a value between 0 and 5 (where 5 is the best signal level).
     *
     * @param raw Signal level as a percentage (0-100)
     */
    protected int getConvertedSignalStrength(int raw) {
        // With six table entries m is 5: raw 100 gives 5, raw 50 gives 2.5 truncated to 2, and
        // anything below 20 gives 0.
        double d = raw / 100.0;
        int m = wifiIcons.size() - 1;
        int out = (int) (m * d);
        return out;
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so a level outside 0–5 yields resource id 0.
     */
    private int getWifiIcon(int level) {
        return wifiIcons.get(level);
    }
}
