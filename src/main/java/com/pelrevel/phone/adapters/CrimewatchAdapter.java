/*
 * Lists crime reports, with each row showing the address, date, type and an icon chosen from the
 * type. While a row is being touched it turns on swipe handling in the hosting activity, and it
 * turns it off again when the touch ends. setCrimeList replaces the backing list, and a null list
 * shows as empty.
 */
package com.pelrevel.phone.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.BaseActivity;
import com.pelrevel.phone.models.Crime;

import java.util.HashMap;
import java.util.List;

public class CrimewatchAdapter extends BaseAdapter {

    List<Crime> crimeList;
    /**
     * Keys are lowercase type names, because getView lowercases the crime's type before the
     * lookup.
     */
    HashMap<String, Integer> iconMap = new HashMap<>();

    public CrimewatchAdapter() {
        iconMap.put("arrest", R.drawable.ic_crime_arrest);
        iconMap.put("arson", R.drawable.ic_crime_arson);
        iconMap.put("assault", R.drawable.ic_crime_assault);
        iconMap.put("burglary", R.drawable.ic_crime_burglary);
        iconMap.put("robbery", R.drawable.ic_crime_robbery);
        iconMap.put("shooting", R.drawable.ic_crime_shooting);
        iconMap.put("theft", R.drawable.ic_crime_theft);
        iconMap.put("vandalism", R.drawable.ic_crime_vandalism);
        iconMap.put("other", R.drawable.ic_crime_other);
    }

    public void setCrimeList(List<Crime> crimeList) {
        // No notifyDataSetChanged call happens here, so the caller triggers the redraw.
        this.crimeList = crimeList;
    }

    @Override
    public int getCount() {
        return crimeList == null ? 0 : crimeList.size();
    }

    @Override
    public Object getItem(int i) {
        return crimeList == null ? null : crimeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crime_list_item, viewGroup, false);
        }

        // A new listener is set on every bind, replacing the one left from the row's previous use.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Assumes the row's context is a BaseActivity; swipe stays enabled from the press
                // until release or cancel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((BaseActivity) v.getContext()).setSwipeEnabled(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((BaseActivity) v.getContext()).setSwipeEnabled(false);
                }

                return false; // Tell the system we didn't handle the event
            }
        });

        // The lookup lowercases the type, so "Theft" finds the theft icon, while an unmapped type
        // such as "fraud" uses the fallback noted below.
        Crime crime = crimeList.get(i);
        ((TextView) v.findViewById(R.id.crime_address)).setText(crime.address);
        ((TextView) v.findViewById(R.id.crime_date)).setText(crime.date);
        ((TextView) v.findViewById(R.id.crime_type)).setText(crime.type);
        // Unknown crime types fall back to the generic icon
        Integer iconId = iconMap.get(crime.type.toLowerCase());
        ((ImageView) v.findViewById(R.id.crime_icon)).setImageResource(iconId != null ? iconId : R.drawable.ic_crime_other);
        return v;
    }
}
