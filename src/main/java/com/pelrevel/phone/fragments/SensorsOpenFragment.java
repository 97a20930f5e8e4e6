/*
 * Shows a health panel for sensors that have a problem: a count inside a circle, a green or red
 * circle image, and a swipeable pager with one page per problem sensor. Loader 0 selects sensors
 * with troubled, tampered, faulted or lowbattery above 0. It is restarted on each
 * SensorHealthUpdateEvent from the bus, which is only received between onResume and onPause, and
 * on each setArmState call. Each result goes through updatePanel into OpenSensorPagerAdapter. Taps
 * on the panel or on a page open SecuritySystemActivity only while connected. onDispatchTouchEvent
 * is meant to receive raw touches from a host so that swipes starting on the pager reach it.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.SecuritySystemActivity;
import com.pelrevel.phone.adapters.SensorStatusAdapter;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.SensorHealthUpdateEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.ViewPagerIndicator;
import com.squareup.otto.Subscribe;

public class SensorsOpenFragment extends Fragment implements SensorStatusAdapter.OnItemClickListener {

    private static final String TAG = SensorsOpenFragment.class.getCanonicalName();

    private TextView openSensorCountTextView;
    private View noSensorsOpenView;
    private View someSensorsOpenView;
    private ViewPagerIndicator indicator;
    private OpenSensorPagerAdapter openSensorPagerAdapter;
    private ImageView healthCircle;
    private RelativeLayout healthLayout;
    private ViewPager openSensorsViewPager;
    /**
     * Raw screen x of the last touch-down on the pager, or of the last move while dragging. The
     * 2-pixel drag threshold is measured from it.
     */
    private float lastMotionX;
    /**
     * Becomes true once a move strays more than 2 pixels from the touch-down on the pager. Any
     * action other than down or move clears it.
     */
    private boolean isDragging = false;
    /**
     * Starts true, so taps work before the first setArmState call.
     */
    private boolean connected = true;

    public SensorsOpenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sensors_open, container, false);
        openSensorCountTextView = (TextView) view.findViewById(R.id.system_health_errors_count);
        noSensorsOpenView = view.findViewById(R.id.no_sensors_open);
        someSensorsOpenView = view.findViewById(R.id.some_sensors_open);

        openSensorsViewPager = (ViewPager) view.findViewById(R.id.open_sensors_pager);
        openSensorPagerAdapter = new OpenSensorPagerAdapter(getActivity(), null);
        openSensorsViewPager.setAdapter(openSensorPagerAdapter);

        indicator = (ViewPagerIndicator) view.findViewById(R.id.open_sensors_pager_indicator);
        indicator.setViewPager(openSensorsViewPager);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isConnected()) {
                    startActivity(new Intent(getActivity(), SecuritySystemActivity.class));
                }
            }

        });

        healthLayout = (RelativeLayout) view.findViewById(R.id.system_health_errors_layout);
        healthCircle = (ImageView) view.findViewById(R.id.system_health_errors_circle);
        // The circle has no measured height until layout, so the count text is sized in a pre-draw
        // pass.
        healthCircle.getViewTreeObserver().addOnPreDrawListener(viewObserver);

        return view;
    }

    ViewTreeObserver.OnPreDrawListener viewObserver = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {

            int newSize = getAppropriateTextSizeForCircle();
            // A result of 0 or less, for example when the circle still measures 0 pixels high,
            // leaves the current text size in place.
            if (newSize > 0) {
                openSensorCountTextView.setTextSize(newSize);
            }

            // Removing itself makes the sizing run once. Returning true lets that frame draw.
            healthCircle.getViewTreeObserver().removeOnPreDrawListener(viewObserver);
            return true;
        }
    };

    private int getAppropriateTextSizeForCircle() {
        int circleHeight = healthCircle.getMeasuredHeight();
        // The measured pixel height is converted by DisplayUtils.convertPxToDp and divided by 2.2,
        // then truncated. For example, 66 gives 30, which setTextSize applies in its default sp
        // unit.
        double textSize = DisplayUtils.convertPxToDp(circleHeight) / 2.2;
        int newSize = (int) textSize;
        Log.d(TAG, "Text size for the circle: " + String.valueOf(newSize));
        return newSize;
    }

    /**
     * This is not a framework override, so nothing calls it unless a host forwards touches to it.
     * It returns the pager's own dispatch result, or false when the event is not forwarded.
     */
    public boolean onDispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = false;
        boolean pointInViewPager = pointInView(ev.getRawX(), ev.getRawY(),
                openSensorsViewPager);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (pointInViewPager) {
                    // A touch-down outside the pager leaves lastMotionX unchanged.
                    lastMotionX = ev.getRawX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getRawX();
                final float xDiff = x - lastMotionX;
                if (!isDragging) {
                    // Example: down at x 100, a move to 101.5 gives a difference of 1.5 and no
                    // drag, and a move to 103 gives 3, which starts the drag. After that,
                    // lastMotionX follows every move.
                    if (pointInViewPager && Math.abs(xDiff) > 2) {
                        isDragging = true;
                    }
                }
                if (isDragging) {
                    lastMotionX = x;
                }
                break;
            default:
                // Clearing the flag before dispatch means up and cancel events reach the pager
                // only when they land inside it.
                isDragging = false;
        }
        try {
            // Events are forwarded while the point is on the pager or while a drag is running, so
            // a drag that leaves the pager keeps feeding it. If the pager throws
            // IllegalArgumentException, the result stays false.
            dispatchTouchEvent = pointInViewPager || isDragging ? openSensorsViewPager.dispatchTouchEvent(ev) : false;
        } catch (IllegalArgumentException ignore) {}

        return dispatchTouchEvent;
    }

    /**
     * Uses screen coordinates to match getRawX and getRawY. w and h hold the view's left and top,
     * and the strict comparisons treat points on the edges as outside.
     */
    private boolean pointInView(final float x, final float y, final View v) {
        final int[] ll = new int[2];
        v.getLocationOnScreen(ll);
        final int w = ll[0];
        final int h = ll[1];
        return x > w && x < w + v.getWidth() && y > h && y < h + v.getHeight();
    }

    @Subscribe
    public void onSensorHealthUpdated(SensorHealthUpdateEvent sensorHealthUpdateEvent) {
        startSensorsLoader();
    }

    public void setArmState(PelreVelApi.ArmState armState) {
        // Any arm state other than UNKNOWN counts as connected.
        connected = (armState != PelreVelApi.ArmState.UNKNOWN);
        startSensorsLoader();
    }

    private boolean isConnected() {
        return connected;
    }

    @Override
    public void onPause() {
        // Pairs with the register call in onResume, so bus events stop while the fragment is
        // paused.
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    private void startSensorsLoader() {
        // Restarting rather than initializing drops the previous loader 0 and runs the query
        // again, so each health or arm-state update produces a fresh cursor.
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        String where = "troubled > 0 OR tampered > 0 OR faulted > 0 OR lowbattery > 0";
                        String sortOrder = "troubled DESC, tampered DESC, faulted DESC, lowbattery DESC";
                        return new CursorLoader(getActivity(),
                                DevicesProvider.Sensors.CONTENT_URI, DevicesProvider.Sensors.PROJECTION_SENSOR_INFO,
                                where, null, sortOrder);
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                        // Ignores results that arrive after the fragment is detached, because
                        // updatePanel touches its views.
                        if (isAdded()) {
                            updatePanel(cursor);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                });

    }

    /**
     * The row count decides everything shown. Zero rows gives the green circle and the "no sensors
     * open" view. Three rows give the red circle, the pager view and the text "3".
     */
    private void updatePanel(Cursor cursor) {
        // The adapter is created in onCreateView, so a load finishing before that point is
        // ignored.
        if (openSensorPagerAdapter != null) {
            openSensorPagerAdapter.changeCursor(cursor);
            int faultedSensorCount = cursor.getCount();
            if (faultedSensorCount == 0) {
                healthCircle.setImageResource(R.drawable.ic_sensor_widget_green_circle);
                noSensorsOpenView.setVisibility(View.VISIBLE);
                someSensorsOpenView.setVisibility(View.INVISIBLE);
            } else {
                healthCircle.setImageResource(R.drawable.ic_sensor_widget_red_circle);
                noSensorsOpenView.setVisibility(View.INVISIBLE);
                someSensorsOpenView.setVisibility(View.VISIBLE);
                // Also refreshes the pager through its adapter, so it rebuilds its pages before
                // the indicator redraws.
                openSensorsViewPager.getAdapter().notifyDataSetChanged();
            }
            indicator.notifyDataSetChanged();
            openSensorCountTextView.setText(Integer.toString(faultedSensorCount));
        }
    }

    @Override
    public void onItemClick(int id, int type, String name) {
        if (isConnected()) {
            startActivity(new Intent(getActivity(), SecuritySystemActivity.class));
        }
    }

    /**
     * Builds one pager page per cursor row, reading that row directly in instantiateItem.
     */
    private class OpenSensorPagerAdapter extends PagerAdapter {
        private Context context;
        private Cursor cursor;
        private SensorStatusAdapter sensorStatusAdapter;

        public OpenSensorPagerAdapter(Context context, Cursor cursor) {
            this.context = context;
            this.cursor = cursor;
            sensorStatusAdapter = new SensorStatusAdapter(context, cursor);
            sensorStatusAdapter.setOnItemClickListener(SensorsOpenFragment.this);
        }

        public void changeCursor(Cursor cursor) {
            // A cursor that arrives while the fragment is detached is not stored, and the pager
            // keeps its previous rows.
            if (isAdded()) {
                this.cursor = cursor;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages on each data change,
            // because page content depends on cursor position.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // No cursor means no pages, so instantiateItem never runs before the first load.
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key is the page view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Moves the cursor to the page's row first, because DeviceInfo.newSensorInstance reads
            // from the cursor's current row.
            cursor.moveToPosition(position);
            DeviceInfo sensorInfo = DeviceInfo.newSensorInstance(cursor);

            View sensorView = LayoutInflater.from(context).inflate(R.layout.list_item_open_sensors, container, false);

            ImageView sensorIconView = (ImageView) sensorView.findViewById(R.id.sensor_icon);
            sensorIconView.setImageResource(sensorInfo.deviceIconId);

            ImageView problemIconView = (ImageView) sensorView.findViewById(R.id.sensor_problem_icon);
            // A problem icon id of 0 or less means no icon. INVISIBLE still keeps the icon's space
            // in the layout.
            if (sensorInfo.problemIconId > 0) {
                problemIconView.setImageResource(sensorInfo.problemIconId);
                problemIconView.setVisibility(View.VISIBLE);
            } else {
                problemIconView.setVisibility(View.INVISIBLE);
            }

            TextView sensorNameTextView = (TextView) sensorView.findViewById(R.id.sensor_name_text);
            sensorNameTextView.setText(sensorInfo.name);

            TextView sensorProblemTextView = (TextView) sensorView.findViewById(R.id.sensor_problem_text);
            // Null and empty problem text are handled the same way: the text is cleared and
            // hidden.
            if (sensorInfo.problemText != null && !sensorInfo.problemText.isEmpty()) {
                sensorProblemTextView.setText(sensorInfo.problemText);
                sensorProblemTextView.setVisibility(View.VISIBLE);
            } else {
                sensorProblemTextView.setText("");
                sensorProblemTextView.setVisibility(View.INVISIBLE);
            }

            container.addView(sensorView);
            return sensorView;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // Keep the current page within range after the list shrinks
            if (getCount() > 0 && getCount() - 1 < openSensorsViewPager.getCurrentItem()) {
                // Example: while showing page 4 of 5, a shrink to 2 rows jumps to page 1. With 0
                // rows the current page is left alone.
                openSensorsViewPager.setCurrentItem(getCount() - 1);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned as this page's key.
            container.removeView((View) object);
        }
    }
}
