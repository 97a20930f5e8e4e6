/*
 * Shows a health summary card that merges the sensor, controller, camera and device health lists
 * arriving on the event bus into one sorted list, counts its errors and warnings, and pages
 * through its entries. Each bus event replaces one of the four source lists and calls
 * updateHealth, which rebuilds consolidatedInfo, repaints the count badges and rebinds the pager.
 * The pager's inner adapter reads consolidatedInfo directly. The host must forward touches through
 * onDispatchTouchEvent for the pager to be swiped, and setArmState decides whether a tap on the
 * card opens SecuritySystemActivity.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.SecuritySystemActivity;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.events.CameraHealthUpdateEvent;
import com.pelrevel.phone.events.ControllerHealthUpdateEvent;
import com.pelrevel.phone.events.DevicesHealthUpdateEvent;
import com.pelrevel.phone.events.SensorHealthUpdateEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.IconImageView;
import com.pelrevel.phone.views.ViewPagerIndicator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemHealthFragment extends Fragment {
    /**
     * Reset and recounted on every updateHealth call, so they reflect only the latest merged list.
     */
    int errorCount = 0;
    int warningCount = 0;
    int healthyColor;
    int errorColor;
    int warningColor;
    private TextView errorsCountView;
    private TextView warningsCountView;
    private View errorsCheckView;
    private View warningsCheckView;
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private float lastMotionX;
    /**
     * Set once a move inside the pager passes two pixels. While set, touches keep going to the
     * pager even after they leave its bounds, until an up, a cancel or any other non-move action
     * clears it.
     */
    private boolean isDragging = false;
    private View pagerPanelView;
    private SystemHealthViewPagerAdapter viewPagerAdapter;
    /**
     * Starts true so the card is clickable before any arm state arrives; only an UNKNOWN arm state
     * turns it off.
     */
    private boolean connected = true;
    /**
     * Each source list is replaced by whatever its event carries, including null, which
     * updateHealth skips.
     */
    private List<DeviceInfo> sensorInfo = new ArrayList<>();
    private List<DeviceInfo> controllerInfo = new ArrayList<>();
    private List<DeviceInfo> devicesInfo = new ArrayList<>();
    private List<DeviceInfo> cameraInfo = new ArrayList<>();
    /**
     * Shared with the pager adapter, which reads its size and entries, so it should change only
     * inside updateHealth before the adapter is notified.
     */
    private List<DeviceInfo> consolidatedInfo = new ArrayList<>();

    @Override
    public void onPause() {
        super.onPause();
        // Registered only while resumed, so health events posted while paused are not delivered
        // here.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_health, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IconImageView sensorIcon = (IconImageView) view.findViewById(R.id.system_health_sensor_icon);
        sensorIcon.setColor(getResources().getColor(R.color.dtv_grey));
        errorsCountView = (TextView) view.findViewById(R.id.system_health_errors_count);
        warningsCountView = (TextView) view.findViewById(R.id.system_health_warnings_count);
        pagerPanelView = view.findViewById(R.id.some_errors_warnings);
        errorsCheckView = view.findViewById(R.id.errors_check);
        warningsCheckView = view.findViewById(R.id.warnings_check);
        // Resolved once here so updateHealth and bindView reuse the same color values on every
        // refresh.
        healthyColor = getResources().getColor(R.color.sys_health_healthy);
        errorColor = getResources().getColor(R.color.sys_health_error);
        warningColor = getResources().getColor(R.color.sys_health_warning);
        viewPager = (ViewPager) view.findViewById(R.id.system_health_pager);
        viewPagerAdapter = new SystemHealthViewPagerAdapter(getActivity());
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerIndicator = (ViewPagerIndicator) view.findViewById(R.id.system_health_pager_indicator);
        viewPagerIndicator.setViewPager(viewPager);
        // A tap anywhere on the card opens the security screen, but only while the arm state is
        // known.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    startActivity(new Intent(getActivity(), SecuritySystemActivity.class));
                }
            }
        });
    }

    @Subscribe
    public void onSensorHealthUpdated(SensorHealthUpdateEvent sensorHealthUpdateEvent) {
        // Replaces the previous sensor list wholesale; its entries are merged as given, with no
        // health filter.
        sensorInfo = sensorHealthUpdateEvent.getSensorInfo();
        updateHealth();
    }

    @Subscribe
    public void onDevicesHealthUpdated(DevicesHealthUpdateEvent devicesHealthUpdateEvent) {
        devicesInfo = devicesHealthUpdateEvent.getDevicesInfo();
        updateHealth();
    }

    @Subscribe
    public void onControllerHealthUpdated(ControllerHealthUpdateEvent controllerHealthUpdateEvent) {
        controllerInfo = controllerHealthUpdateEvent.getControllerInfo();
        updateHealth();
    }

    @Subscribe
    public void onCameraHealthUpdated(CameraHealthUpdateEvent cameraHealthUpdateEvent) {
        cameraInfo = cameraHealthUpdateEvent.getCameraInfo();
        // Walks backward so that removing an entry does not shift the indexes still to be visited.
        // For example, with three cameras, removing index 2 leaves indexes 0 and 1 in place.
        // Entries are removed from the list returned by the event, so only non-NOMINAL cameras
        // remain.
        if (cameraInfo != null) {
            for (int i = cameraInfo.size() - 1; i >= 0; i--) {
                if (cameraInfo.get(i).getHealth().equals(DeviceInfo.Health.NOMINAL)) {
                    cameraInfo.remove(i);
                }
            }
        }
        updateHealth();
    }


    private void updateHealth() {

        // Rebuilt from empty on each call, so an entry dropped from a source list also disappears
        // from the card.
        consolidatedInfo.clear();

        if (sensorInfo != null) {
            consolidatedInfo.addAll(sensorInfo);
        }
        if (controllerInfo != null) {
            consolidatedInfo.addAll(controllerInfo);
        }
        if (cameraInfo != null) {
            consolidatedInfo.addAll(cameraInfo);
        }
        // Unlike the other sources, devices are filtered here, and only WARNING and ERROR entries
        // are kept.
        if (devicesInfo != null) {
            for (DeviceInfo deviceInfo : devicesInfo) {
                if (deviceInfo.getHealth().equals(DeviceInfo.Health.WARNING) || deviceInfo.getHealth().equals(DeviceInfo.Health.ERROR)) {
                    consolidatedInfo.add(deviceInfo);
                }
            }
        }


        // Sorting uses DeviceInfo's natural ordering, which fixes the order of the pages in the
        // pager.
        Collections.sort(consolidatedInfo);

        // Only ERROR and WARNING are counted; an entry with any other health adds to neither count
        // but still gets a page. For example, one ERROR sensor, two WARNING devices and a NOMINAL
        // controller give errorCount 1, warningCount 2 and four pages.
        errorCount = 0;
        warningCount = 0;
        for (DeviceInfo info : consolidatedInfo) {
            if (info.health == DeviceInfo.Health.ERROR)
                errorCount++;
            else if (info.health == DeviceInfo.Health.WARNING)
                warningCount++;
        }

        // Each badge turns green with the healthy text color at zero, and otherwise red for errors
        // or orange for warnings.
        errorsCountView.setBackgroundResource(errorCount == 0 ? R.drawable.ic_health_widget_green_circle : R.drawable.ic_health_widget_red_circle);
        errorsCountView.setTextColor(errorCount == 0 ? healthyColor : errorColor);
        errorsCountView.setText(Integer.toString(errorCount));
        warningsCountView.setBackgroundResource(warningCount == 0 ? R.drawable.ic_health_widget_green_circle : R.drawable.ic_health_widget_orange_circle);
        warningsCountView.setTextColor(warningCount == 0 ? healthyColor : warningColor);
        warningsCountView.setText(Integer.toString(warningCount));

        // With at least one entry, the pager panel shows and both check marks hide; with none, the
        // reverse.
        pagerPanelView.setVisibility(consolidatedInfo.size() > 0 ? View.VISIBLE : View.GONE);
        errorsCheckView.setVisibility(consolidatedInfo.size() > 0 ? View.GONE : View.VISIBLE);
        warningsCheckView.setVisibility(consolidatedInfo.size() > 0 ? View.GONE : View.VISIBLE);
        // The default getItemPosition keeps pages that already exist, so re-setting the adapter
        // after jumping to page 0 is what makes the pager rebuild its pages from the new list. The
        // indicator is then told that the page count changed.
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerIndicator.notifyDataSetChanged();

    }

    // Forwards touch events to the view pager while the touch is inside it or a horizontal drag is in progress

    public boolean onDispatchTouchEvent(MotionEvent event) {
        // Stays false unless the touch was forwarded to the pager and the pager consumed it.
        boolean handled = false;

        // Raw screen coordinates are compared with the pager's on-screen location, so the check
        // works whichever view received the event.
        boolean pointInViewPager = pointInView(event.getRawX(), event.getRawY(), viewPager);

        int action = event.getAction();
        // Masking drops the pointer-index bits so that multi-touch actions fall into the same
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (pointInViewPager) {
                    // Records where a drag would start; a down outside the pager leaves the old
                    // value.
                    lastMotionX = event.getRawX();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = event.getRawX();
                final float deltaX = x - lastMotionX;
                if (!isDragging && pointInViewPager) {
                    // More than two pixels of horizontal travel from the last recorded x is needed
                    // before the gesture counts as a drag.
                    if (Math.abs(deltaX) > 2) {
                        isDragging = true;
                    }
                }
                if (isDragging) {
                    lastMotionX = x;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // Any other action, such as a second pointer going down, also ends the drag.
            default:
                isDragging = false;
                break;
        }

        // An IllegalArgumentException thrown by the pager's own dispatch is swallowed, and the
        // event is reported as unhandled.
        try {
            if (pointInViewPager || isDragging) {
                handled = viewPager.dispatchTouchEvent(event);
            }
        } catch (IllegalArgumentException ignored) {
        }

        return handled;
    }

    private boolean pointInView(float rawX, float rawY, View v) {
        int[] viewPosition = new int[2];
        v.getLocationOnScreen(viewPosition);
        int viewX = viewPosition[0];
        int viewY = viewPosition[1];
        // Strict comparisons make a point exactly on the view's edge count as outside.
        return (rawX > viewX && rawX < (viewX + v.getWidth()) && rawY > viewY && rawY < (viewY + v.getHeight()));
    }

    public void setArmState(PelreVelApi.ArmState armState) {
        connected = armState != PelreVelApi.ArmState.UNKNOWN;
    }

    /**
     * Builds one page per consolidatedInfo entry, inflating a fresh view for each and using that
     * view itself as the page key.
     */
    private class SystemHealthViewPagerAdapter extends PagerAdapter {

        Context context;

        public SystemHealthViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return consolidatedInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are inflated on demand and not recycled; destroyItem only removes them from
            // the container.
            View pageView = LayoutInflater.from(context).inflate(R.layout.list_item_open_sensors, container, false);
            bindView(pageView, position);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void bindView(View view, int position) {
            ImageView deviceIcon = (ImageView) view.findViewById(R.id.sensor_icon);
            DTVTextView deviceName = (DTVTextView) view.findViewById(R.id.sensor_name_text);
            DTVTextView problemText = (DTVTextView) view.findViewById(R.id.sensor_problem_text);
            ImageView problemIcon = (ImageView) view.findViewById(R.id.sensor_problem_icon);

            DeviceInfo deviceInfo = consolidatedInfo.get(position);

            deviceIcon.setImageResource(deviceInfo.deviceIconId);
            deviceName.setText(deviceInfo.name);
            problemText.setText(deviceInfo.problemText);
            // An error always gets the error icon. A warning shows the battery icon only when its
            // problem text exactly matches the low-battery string; otherwise the icon is hidden
            // but keeps its space.
            if (deviceInfo.health == DeviceInfo.Health.ERROR) {
                problemIcon.setImageResource(R.drawable.ic_sysstatus_error);
                problemIcon.setVisibility(View.VISIBLE);
                problemText.setTextColor(errorColor);
            } else {
                problemText.setTextColor(warningColor);
                if (deviceInfo.problemText.equals(context.getResources().getString(R.string.lowbattery))) {
                    problemIcon.setImageResource(R.drawable.ic_sysstatus_low_battery);
                    problemIcon.setVisibility(View.VISIBLE);
                } else {
                    problemIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private boolean isConnected() {
        return connected;
    }
}
