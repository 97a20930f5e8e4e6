/*
 * Fragment that shows one camera's media in a grid, with video and snapshot toggles, a from/to
 * date range, more-history requests on scroll, single selection announced on the Otto bus, and a
 * multi-select delete mode. onResume reads the list from the injected MediaProvider. dataChanged
 * re-reads it; the provider calls it back while the fragment is resumed, and the toggles and date
 * dialog call it too. MediaHistoryAdapter renders whichever list is current. Views are bound in
 * onCreateView and the adapter is created in onActivityCreated, which must precede onResume. The
 * camera and the full-size flag live in the arguments bundle.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.MobileThumbnailsActivity;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.dagger.providers.MediaProvider;
import com.pelrevel.phone.database.MediaContentProvider;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaSelectedEvent;
import com.pelrevel.phone.interfaces.DataChangedListener;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.pushApi.requests.PushApiRequestHelper;
import com.pelrevel.phone.utils.BitmapUtils;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class ThumbnailsFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DataChangedListener {

    private static final String TAG = ThumbnailsFragment.class.getCanonicalName();

    public static final boolean SHOW_FULL_SIZE_IMAGES = true;

    /**
     * Tracks whether the activity's capture buttons are faded in. onScroll, setupEditMode and
     * hideEditMode read it so that fades happen only on a change of state.
     */
    protected boolean captureButtonsShowing = true;

    /**
     * Stays -1 until a from-date is picked. onDateSet tests these three fields before it asks the
     * server for history.
     */
    protected int startDay = -1;
    protected int startMonth = -1;
    protected int startYear = -1;

    protected boolean includeVideos = true;
    protected boolean includeSnapshots = true;
    /**
     * While true, isScrollCompleted skips the load-more request.
     */
    protected boolean newFilterLoading = false;

    /**
     * Static, so every instance and every DatePickerFragment share one from/to pair. dataChanged
     * reads them only when the matching label shows a picked date.
     */
    static Calendar fromCalendar = Calendar.getInstance();
    static Calendar toCalendar = Calendar.getInstance();

    protected int endDay;
    protected int endMonth;
    protected int endYear;
    /**
     * Static page size sent to the non-push reload. Scrolling grows it and picking a date resets
     * it to 20, for all instances at once.
     */
    protected static int totalToLoad = 30;

    protected static final int MEDIA_HISTORY_LOADER = 0;

    @InjectView(R.id.media_history_list)
    protected GridView mediaHistoryList;
    protected MediaHistoryAdapter mediaHistoryAdapter;

    @InjectView(R.id.videoFilterView)
    protected LinearLayout videoFilterView;
    @InjectView(R.id.videoFilterImageView)
    protected ImageView videoFilterImageView;
    @InjectView(R.id.snapshotFilterView)
    protected LinearLayout snapshotFilterView;
    @InjectView(R.id.snapshotFilterImageView)
    protected ImageView snapshotFilterImageView;
    @InjectView(R.id.mediaTypeIcon)
    protected ImageView mediaTypeIcon;
    @InjectView(R.id.date_from_text)
    protected TextView dateFrom;
    @InjectView(R.id.date_to_text)
    protected TextView dateTo;
    @InjectView(R.id.deleteButton)
    protected Button deleteButton;
    @InjectView(R.id.deleteProgress)
    protected ProgressBar deleteProgress;
    @InjectView(R.id.filterLinearLayout)
    protected View filterLinearLayout;

    protected int currentFirstVisibleItem;
    protected int currentVisibleItemCount;
    protected int currentScrollState;
    protected int currentTotalItemCount;

    protected MediaDataHolder newestMedia = null;
    @Inject
    protected MediaProvider mediaProvider;
    /**
     * Replaced wholesale on each reload rather than mutated. The adapter always reads this field,
     * so a reload must be followed by notifyDataSetChanged.
     */
    protected List<MediaDataHolder> media = new ArrayList<MediaDataHolder>();
    /**
     * Holds the items picked in edit mode. It is matched with contains and remove, so these depend
     * on MediaDataHolder equality.
     */
    protected ArrayList<MediaDataHolder> selectedMediaList = new ArrayList<MediaDataHolder>();
    protected boolean inEditMode = false;
    /**
     * Set once selectViewForFullScreen has posted MediaSelectedEvent for selectedMedia, which
     * stops repeat posts on every rebind; clearing it allows one more post.
     */
    protected boolean selectedMediaShown = false;
    protected MediaDataHolder selectedMedia = null;

    /**
     * The injector fills mediaProvider through the members-injection binding, so the field is
     * usable as soon as construction returns.
     */
    public ThumbnailsFragment() {
        PelreVelApplication.getInstance().inject(this);
    }

    public static ThumbnailsFragment newInstance(Camera thisCamera, boolean showFullSizeImages) {
        ThumbnailsFragment fragment = new ThumbnailsFragment();

        Bundle args = new Bundle();
        // Arguments must be attached before setCamera and setShowFullSizeImages, which write into
        // getArguments() and would fail on a null bundle.
        fragment.setArguments(args);

        fragment.setCamera(thisCamera);
        fragment.setShowFullSizeImages(showFullSizeImages);
        return fragment;
    }

    /**
     * Same as the two-argument factory, with the full-size flag stored as false.
     */
    public static ThumbnailsFragment newInstance(Camera thisCamera) {
        ThumbnailsFragment fragment = new ThumbnailsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        fragment.setCamera(thisCamera);
        fragment.setShowFullSizeImages(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thumbnails, container, false);
        injectViews(rootView);

        // Long press is the entry to edit mode, and it is wired only on screens that are not
        // large.
        if (!isScreenLarge()) {
            mediaHistoryList.setOnItemLongClickListener(this);
        }

        return rootView;
    }

    protected void injectViews(View rootView) {
        Views.inject(this, rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume()");
        // Register Otto Bus to receive published events
        Log.d(TAG, "Registering on Otto Bus...");
        // This is paired with the unregister in onPause, so bus events reach the fragment only
        // while it is resumed.
        getBus().register(this);

        // Loads all of the camera's media, ignoring the toggles and date range, until the next
        // dataChanged applies them in filtered mode. The adapter must already exist here;
        // onActivityCreated creates it.
        media = mediaProvider.getAllMediaDataForCamera(getCamera());
        mediaHistoryAdapter.notifyDataSetChanged();

        mediaProvider.addDataChangedListener(this);
    }

    protected Bus getBus() {
        return BusProvider.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause()");
        // Unregister Otto Bus
        Log.d(TAG, "Unregistering from Otto Bus...");

        // The listener is removed before the fragment pauses, so provider callbacks cannot call
        // dataChanged while the fragment is paused.
        mediaProvider.removeDataChangedListener(this);

        getBus().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupViews();

        // The adapter is created after setupViews, and the GridView reports scroll and click
        // events to this fragment, which drives paging and selection.
        mediaHistoryAdapter = new MediaHistoryAdapter();
        mediaHistoryList.setOnScrollListener(this);
        mediaHistoryList.setOnItemClickListener(this);
        mediaHistoryList.setAdapter(mediaHistoryAdapter);

        // The end date defaults to today; the start date stays -1 until picked.
        setupTodayDate();
        setupSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mediaHistoryAdapter = null;
    }

    /**
     * Each field comes from a separate Calendar.getInstance() call, so a run that straddles
     * midnight could mix days.
     */
    protected void setupTodayDate() {
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        endMonth = Calendar.getInstance().get(Calendar.MONTH);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    protected void setupViews() {
        if (videoFilterView != null) {
            videoFilterView.setOnClickListener(getVideoFilterClickListener());
        }

        if (snapshotFilterView != null) {
            snapshotFilterView.setOnClickListener(getSnapshotFilterClickListener());
        }
    }

    protected View.OnClickListener getSnapshotFilterClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flipping the flag and then calling dataChanged re-queries immediately.
                // setupCustomToggles then redraws both toggle images from the flags.
                includeSnapshots = !includeSnapshots;

                dataChanged();
                setupCustomToggles();
            }
        };
    }

    protected View.OnClickListener getVideoFilterClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View thisView) {
                includeVideos = !includeVideos;

                dataChanged();
                setupCustomToggles();
            }
        };
    }

    /**
     * The filter-on image shows when the flag is true, for both toggles; the second line only
     * negates the test and swaps the branches.
     */
    protected void setupCustomToggles() {
        videoFilterImageView.setImageResource(includeVideos ? R.drawable.toggle_button_filter_on : R.drawable.toggle_button_filter_off);
        snapshotFilterImageView.setImageResource(!includeSnapshots ? R.drawable.toggle_button_filter_off : R.drawable.toggle_button_filter_on);
    }

    @Override
    public void dataChanged() {
        // In full-size mode the toggles and date range are ignored and the whole camera list is
        // loaded. The progress bar that OnConfirmClicked shows for delete-all is hidden once that
        // list comes back empty.
        if (getShowFullSizeImages()) {
            media = mediaProvider.getAllMediaDataForCamera(getCamera());

            if (deleteProgress != null) {
                if (media.size() == 0 && deleteProgress.getVisibility() == View.VISIBLE) {
                    deleteProgress.setVisibility(View.GONE);
                }
            }
        } else {
            // The filter string is built from the two toggles and passed to the provider
            // unchanged. With both toggles off it is empty.
            String filter;

            if (includeSnapshots) {
                if (includeVideos) {
                    filter = "3,2,1";
                } else {
                    filter = "3,2";
                }
            } else if (includeVideos) {
                filter = "1";
            } else {
                filter = "";
            }

            Calendar from = fromCalendar;
            Calendar to = toCalendar;

            // A missing label, or one still showing its placeholder text, means that side is
            // unbounded, so null is passed instead of the shared calendar.
            if (dateFrom == null || dateFrom.getText().equals(getResources().getString(R.string.select_from_date))) {
                from = null;
            }

            if (dateTo == null || dateTo.getText().equals(getResources().getString(R.string.now))) {
                to = null;
            }

            media = mediaProvider.getFilteredMediaData(getCamera(), filter, from, to);
        }

        // Both branches end here, so the grid redraws after any reload.
        mediaHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * The push branch sends fixed arguments and ignores totalToLoad and the date fields. The other
     * branch passes the page size and both date triples, where the start parts may still be -1.
     */
    protected void reloadDataFromServer() {
        if (PelreVelApplication.getInstance().pushServiceEnabled()) {
            Log.d(TAG, "Requesting push media history");
            PushApiRequestHelper.getInstance().requestMediaHistory(0, 600, false);
        } else {
            PelreVelApplication.getInstance().getApiServiceHelper().updateMediaForCameraInDateRange(getActivity(),
                    this.getCamera().getId(),
                    totalToLoad,
                    startDay,
                    startMonth,
                    startYear,
                    endDay,
                    endMonth,
                    endYear);
        }
    }

    protected void setupSearch() {
        if (dateFrom != null) {
            dateFrom.setOnClickListener(getDatePickerFromClickListener());
        }

        if (dateTo != null) {
            dateTo.setOnClickListener(getDatePickerToClickListener());
        }
    }

    protected View.OnClickListener getDatePickerToClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogFragment newFragment = getDatePickerFragment(2);
                newFragment.show(getFragmentManager(), "datePickerTo");
            }
        };
    }

    protected View.OnClickListener getDatePickerFromClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogFragment newFragment = getDatePickerFragment(1);
                newFragment.show(getFragmentManager(), "datePickerFrom");
            }
        };
    }

    protected DialogFragment getDatePickerFragment(int field) {
        DialogFragment fragment = new DatePickerFragment(field);
        fragment.setTargetFragment(this, 0);
        return fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isScreenLarge()) {
            if ((firstVisibleItem == 0 && (view.getChildCount() <= 0 || view.getChildAt(0).getTop() >= 0))) {
                if (!inEditMode) {
                    fadeInCaptureButton();
                }
                captureButtonsShowing = true;
            } else {
                // The fade-out fires only on the change from showing to hidden, while fade-in runs
                // on every scroll event at the top. Edit mode suppresses both fades but still
                // updates the flag.
                if (!inEditMode && captureButtonsShowing) {
                    fadeOutCaptureButton();
                }
                captureButtonsShowing = false;
            }
        }

        // These values are kept for isScrollCompleted, which runs only when the scroll state
        // changes.
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        currentTotalItemCount = totalItemCount;
    }

    protected boolean isScreenLarge() {
        return DisplayUtils.isScreenLarge(getActivity());
    }

    protected void fadeOutCaptureButton() {
        if (getActivity() instanceof MobileThumbnailsActivity) {
            ((MobileThumbnailsActivity) getActivity()).fadeOutCaptureButtons();
        }
    }

    protected void fadeInCaptureButton() {
        if (getActivity() instanceof MobileThumbnailsActivity) {
            ((MobileThumbnailsActivity) getActivity()).fadeInCaptureButtons();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        isScrollCompleted();
    }

    /**
     * Requests more history when the list comes to rest near its end. For example, with push on
     * (threshold 20, step 30), first 10, visible 12 and total 40 give 22 > 20, so totalToLoad
     * grows by 30. With push off (threshold 3, step 5), first 30, visible 8 and total 40 give 38 >
     * 37, which also loads.
     */
    protected void isScrollCompleted() {
        int threshold;
        int loadIncrement;

        if (PelreVelApplication.getInstance().pushServiceEnabled()) {
            threshold = 20;
            loadIncrement = 30;
        } else {
            threshold = 3;
            loadIncrement = 5;
        }

        // A zero visible count means onScroll has not reported yet, and firing while still
        // scrolling would send a request on each state change.
        if (this.currentVisibleItemCount > 0
                && this.currentScrollState == SCROLL_STATE_IDLE
                && !newFilterLoading) {
            int lastElementInScreen = this.currentFirstVisibleItem + this.currentVisibleItemCount;
            if (lastElementInScreen > currentTotalItemCount - threshold) {
                totalToLoad += loadIncrement;

                Log.d(TAG, "Hit bottom of list!");

                reloadDataFromServer();
            }
        }
    }

    protected void selectViewForFullScreen(View view) {
        ImageView thumbnailImageView = (ImageView) view.findViewById(R.id.mediaThumbnailImageView);
        thumbnailImageView.setBackgroundResource(R.drawable.media_select_highlight);

        LinearLayout wrapper = (LinearLayout) view.findViewById(R.id.media_item_wrapper);
        if (wrapper != null) {
            wrapper.setBackgroundResource(R.drawable.grey_rounded_corners);
        }

        // The event is posted once per selection. The flag flips first, and resendSelection or a
        // new click clears it to allow another post.
        if (!selectedMediaShown && selectedMedia != null && media != null) {
            selectedMediaShown = true;

            // indexOf is -1 if selectedMedia is no longer in the current list.
            mediaHistoryList.smoothScrollToPosition(media.indexOf(selectedMedia));

            Log.d(TAG, "Publishing new MediaSelectedEvent!");
            // The event carries the holder bound to this view, not selectedMedia itself.
            getBus().post(new MediaSelectedEvent(((ViewHolder) view.getTag()).mediaDataHolder));
        }
    }

    protected void unselectView(View view) {
        ImageView thumbnailImageView = (ImageView) view.findViewById(R.id.mediaThumbnailImageView);
        thumbnailImageView.setBackgroundResource(R.color.transparent);

        LinearLayout wrapper = (LinearLayout) view.findViewById(R.id.media_item_wrapper);
        if (wrapper != null) {
            wrapper.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        if (inEditMode) {
            ViewHolder holder = (ViewHolder) clickedView.getTag();

            // A tap in edit mode toggles membership in the selection and updates the check mark
            // and delete count to match.
            if (selectedMediaList.contains(holder.mediaDataHolder)) {
                selectedMediaList.remove(holder.mediaDataHolder);

                deselectViewForEdit(clickedView);
            } else {
                selectedMediaList.add(holder.mediaDataHolder);

                selectViewForEdit(clickedView);
            }
        } else {
            // The tapped item becomes the selection and its event may post again. The adapter
            // refresh then rebinds rows so that the others lose their highlight.
            selectedMedia = media.get(position);
            selectedMediaShown = false;

            selectViewForFullScreen(clickedView);

            if (mediaHistoryAdapter != null)
                mediaHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Entering edit mode on every long press re-runs setupEditMode, which resets the button
        // text to Delete All before the toggle below rewrites it with the count.
        setInEditMode(true);

        ViewHolder holder = (ViewHolder) view.getTag();

        if (selectedMediaList.contains(holder.mediaDataHolder)) {
            selectedMediaList.remove(holder.mediaDataHolder);

            deselectViewForEdit(view);
        } else {
            selectedMediaList.add(holder.mediaDataHolder);

            selectViewForEdit(view);
        }

        return true;
    }

    protected void selectViewForEdit(View clickedView) {
        ViewHolder holder = (ViewHolder) clickedView.getTag();
        holder.selectedCheckMark.setVisibility(View.VISIBLE);

        holder.mediaThumbnailImageView.setAlpha(0.6f);

        // Callers add to selectedMediaList before calling this, so the count already includes the
        // new item.
        deleteButton.setText("Delete (" + selectedMediaList.size() + ")");
    }

    protected void deselectViewForEdit(View clickedView) {
        ViewHolder holder = (ViewHolder) clickedView.getTag();
        holder.selectedCheckMark.setVisibility(View.INVISIBLE);

        holder.mediaThumbnailImageView.setAlpha(1.0f);

        // With nothing selected, the button offers delete-all, which the delete listener routes to
        // a confirmation dialog.
        if (selectedMediaList.size() > 0) {
            deleteButton.setText("Delete (" + selectedMediaList.size() + ")");
        } else {
            deleteButton.setText("Delete All");
        }
    }

    /**
     * The camera is stored in the arguments bundle under "camera", so it is restored with the
     * fragment. newInstance must set arguments before the first write.
     */
    protected synchronized Camera getCamera() {
        return (Camera) getArguments().getParcelable("camera");
    }

    protected synchronized void setCamera(Camera thisCamera) {
        getArguments().putParcelable("camera", thisCamera);
    }

    protected synchronized boolean getShowFullSizeImages() {
        return getArguments().getBoolean("showFullSizeImages");
    }

    protected synchronized void setShowFullSizeImages(boolean showFullSizeImages) {
        getArguments().putBoolean("showFullSizeImages", showFullSizeImages);
    }

    /**
     * Date dialog whose "field" argument picks the side it edits: 1 means from, any other value
     * means to. It writes into the target fragment set by getDatePickerFragment, so it needs that
     * target at every callback.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private int field;

        public DatePickerFragment() {
        }

        public DatePickerFragment(int field) {
            this.field = field;
            Bundle args = new Bundle();
            args.putInt("field", field);
            setArguments(args);
        }

        /**
         * getTargetFragment is cast directly, so the target must be a ThumbnailsFragment.
         */
        private ThumbnailsFragment host() {
            return (ThumbnailsFragment) getTargetFragment();
        }

        private Bus getBus() {
            return host().getBus();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dp = new DatePickerDialog(getActivity(), this, year, month, day);

            // The dialog shows only the spinner-style picker.
            dp.getDatePicker().setCalendarViewShown(false);

            return dp;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            ThumbnailsFragment host = host();
            if (getArguments().getInt("field") == 1) {
                // monthOfYear is zero-based, hence the +1, and the year is shown as year - 2000.
                host.dateFrom.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + (year - 2000));
                // The from bound starts at 00:00:00 and the to bound ends at 23:59:59, so the
                // range covers whole days on both ends.
                fromCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                host.startDay = dayOfMonth;
                host.startMonth = monthOfYear;
                host.startYear = year;
            } else {
                host.dateTo.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + (year - 2000));
                toCalendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);

                host.endDay = dayOfMonth;
                host.endMonth = monthOfYear;
                host.endYear = year;
            }

            // A new date choice resets the shared page size before any reload.
            totalToLoad = 20;

            // A server reload happens only once a from-date exists, so picking only a to-date
            // changes the local filter but sends no request.
            if (host.startDay != -1 && host.startMonth != -1 && host.startYear != -1) {
                host.reloadDataFromServer();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // The local list is re-queried on every dismissal, whether or not a date was set.
            host().dataChanged();
        }

        @Override
        public void onPause() {
            super.onPause();
            getBus().unregister(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            getBus().register(this);
        }

        /**
         * The dialog registers on the bus while resumed and closes itself when the network is
         * lost.
         */
        @Subscribe
        public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
            dismiss();
        }
    }

    /**
     * Caches a row's child views on the row's tag, and mediaDataHolder records the item last bound
     * to that row, which the click handlers read.
     */
    protected static class ViewHolder {
        public TextView textDate;
        public TextView textTime;
        public View thumbnailProgressBar;
        public ImageView videoPlayImageView;
        public TextView mediaHistoryTime;
        public ImageView mediaTypeIcon;
        public ImageView mediaThumbnailImageView;
        public ImageView deleteMediaImageView;
        public MediaDataHolder mediaDataHolder;
        public ImageView selectedCheckMark;
    }

    /**
     * An inner class, so it reads the fragment's current media list on every call. Ids are media
     * ids, and getViewTypeCount returns 1, so any recycled row can be reused for any item.
     */
    protected class MediaHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public Object getItem(int position) {
            return media.get(position);
        }

        @Override
        public long getItemId(int position) {
            return media.get(position).getMediaId();
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View listViewItem = convertView;

            if (listViewItem == null) {
                listViewItem = LayoutInflater.from(getActivity()).inflate(R.layout.list_video_monitoring_activity, parent, false);
            }

            // Recycled rows already carry their holder, so the findViewById lookups happen only
            // once per inflated row.
            ViewHolder viewHolder = (ViewHolder) listViewItem.getTag();

            if (viewHolder == null) {
                viewHolder = new ViewHolder();

                viewHolder.textDate = (TextView) listViewItem.findViewById(R.id.mediaDateDTVNormalTextView);
                viewHolder.textTime = (TextView) listViewItem.findViewById(R.id.mediaTimeDTVNormalTextView);
                viewHolder.thumbnailProgressBar = listViewItem.findViewById(R.id.thumbnailProgressBar);
                viewHolder.videoPlayImageView = (ImageView) listViewItem.findViewById(R.id.videoPlayImageView);
                viewHolder.mediaHistoryTime = (TextView) listViewItem.findViewById(R.id.media_history_time);
                viewHolder.mediaTypeIcon = (ImageView) listViewItem.findViewById(R.id.mediaTypeIcon);
                viewHolder.mediaThumbnailImageView = (ImageView) listViewItem.findViewById(R.id.mediaThumbnailImageView);
                viewHolder.selectedCheckMark = (ImageView) listViewItem.findViewById(R.id.selectedCheckMark);

                listViewItem.setTag(viewHolder);
            }

            // The filter bar becomes visible once any row is bound.
            if (filterLinearLayout != null) {
                filterLinearLayout.setVisibility(View.VISIBLE);
            }

            setupListItem(listViewItem, viewHolder, media.get(position));

            return listViewItem;
        }

        public void setupListItem(View view, ViewHolder viewHolder, MediaDataHolder mediaData) {
            long mediaId = mediaData.getMediaId();

            viewHolder.mediaDataHolder = mediaData;

            if (viewHolder.mediaTypeIcon != null) {
                viewHolder.mediaTypeIcon.setImageResource(mediaData.getMediaType() == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP ? R.drawable.video_icon : R.drawable.photo_icon);
            }

            // The image is hidden until a bitmap is found, so a recycled row never shows the
            // previous item's picture.
            viewHolder.mediaThumbnailImageView.setVisibility(View.INVISIBLE);

            if (viewHolder.textDate != null) {
                viewHolder.textDate.setText(mediaData.getDateDescription());
            }

            if (viewHolder.textTime != null) {
                viewHolder.textTime.setText(mediaData.getTimeDescription());
            }

            if (viewHolder.mediaHistoryTime != null) {
                viewHolder.mediaHistoryTime.setText(mediaData.getDateDescription() + " " + mediaData.getTimeDescription());
            }

            Intent thumbnailMediaIntent = new Intent(getActivity(), MediaService.class);
            thumbnailMediaIntent.putExtra("request_code", 0);
            thumbnailMediaIntent.putExtra("cameraId", getCamera().getId());
            thumbnailMediaIntent.putExtra("mediaId", mediaId);

            Uri thumbUri;

            // Videos always use the thumbnail URI. Photos use the full-size URI only when the
            // fragment's full-size flag is set, and the service extra matches that choice.
            if (mediaData.getMediaType() == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP) {
                thumbUri = ContentUris.withAppendedId(MediaContentProvider.MediaContent.CONTENT_THUMB_URI, mediaId);
                thumbnailMediaIntent.putExtra("thumbnail", 1);
            } else {
                thumbUri = ContentUris.withAppendedId(getShowFullSizeImages() ? MediaContentProvider.MediaContent.CONTENT_FULL_URI : MediaContentProvider.MediaContent.CONTENT_THUMB_URI, mediaId);
                thumbnailMediaIntent.putExtra("thumbnail", getShowFullSizeImages() ? 0 : 1);
            }

            Bitmap bitmap = BitmapUtils.loadBitmapOptimized(getActivity(), thumbUri, viewHolder.mediaThumbnailImageView.getWidth(), viewHolder.mediaThumbnailImageView.getHeight());

            // When there is no cached bitmap, the row shows a spinner and asks MediaService to
            // fetch the image.
            if (bitmap == null) {
                view.findViewById(R.id.thumbnailProgressBar).setVisibility(View.VISIBLE);

                getActivity().startService(thumbnailMediaIntent);
            } else {
                Log.d(TAG, "thumbnail found for mediaId '" + mediaId + "'.");

                viewHolder.thumbnailProgressBar.setVisibility(View.INVISIBLE);
                viewHolder.videoPlayImageView.setVisibility(mediaData.getMediaType() == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP ? View.VISIBLE : View.INVISIBLE);
                viewHolder.mediaThumbnailImageView.setImageBitmap(bitmap);
                viewHolder.mediaThumbnailImageView.setVisibility(View.VISIBLE);
            }

            viewHolder.mediaThumbnailImageView.setAlpha(1.0f);

            // In edit mode the row's check state follows selectedMediaList. Outside it, the first
            // row bound with no selection claims the selection, and only large screens highlight
            // and announce it.
            if (inEditMode && selectedMediaList.contains(mediaData)) {
                selectViewForEdit(view);
            } else if (inEditMode) {
                deselectViewForEdit(view);
            } else {
                if (selectedMedia == null) {
                    selectedMediaShown = false;
                    selectedMedia = mediaData;

                    if (isScreenLarge()) {
                        selectViewForFullScreen(view);
                    }
                } else if (selectedMedia.getMediaId() == mediaData.getMediaId()) {
                    if (isScreenLarge()) {
                        selectViewForFullScreen(view);
                    }
                } else {
                    unselectView(view);
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * The delete listener is re-attached on every call because the listener detaches itself after
     * each use.
     */
    public void setInEditMode(boolean inEditMode) {
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this.getDeleteButtonClickListener());
        }

        this.inEditMode = inEditMode;

        if (inEditMode) {
            setupEditMode();
        } else {
            hideEditMode();
        }
    }

    protected void setupEditMode() {
        long delay = 500;

        if (deleteButton != null) {
            deleteButton.setText("Delete All");
            deleteButton.setVisibility(View.VISIBLE);

            // The button starts 300 pixels down and slides up over 500 ms. When the capture
            // buttons are showing, the slide waits 500 ms and the buttons fade out at the same
            // time.
            deleteButton.setTranslationY(300);
            deleteButton.animate().translationY(0).setDuration(500).setStartDelay(captureButtonsShowing ? delay : 0);

            if (captureButtonsShowing) {
                fadeOutCaptureButton();
                captureButtonsShowing = false;
            }
        }
    }

    protected void hideEditMode() {
        // The selection is cleared first so that deselectViewForEdit labels the button Delete All.
        // Only rows currently on screen are reset here.
        selectedMediaList.clear();

        for (int i = 0; i < mediaHistoryList.getChildCount(); i++) {
            View view = mediaHistoryList.getChildAt(i);

            deselectViewForEdit(view);
        }

        showActionBarEditMenu();

        // Capture buttons come back only if they were marked as showing, and the delete button
        // slides back down by 300.
        if (deleteButton == null && captureButtonsShowing) {
            fadeInCaptureButton();
        } else if (deleteButton != null) {
            deleteButton.animate().translationY(300).setDuration(500);

            if (captureButtonsShowing) {
                fadeInCaptureButton();
            }
        }
    }

    protected void showActionBarEditMenu() {
        if (getActivity() instanceof MobileThumbnailsActivity) {
            ((MobileThumbnailsActivity) getActivity()).showEditMenuItem();
        }
    }

    public View.OnClickListener getDeleteButtonClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty selection means delete-all, which is confirmed first; otherwise the
                // selected items go straight to the provider.
                if (selectedMediaList.size() == 0) {
                    createGeneralDialog();
                } else {
                    mediaProvider.deleteMedia(selectedMediaList);
                }

                // The listener detaches itself, then edit mode ends and setInEditMode attaches a
                // fresh one.
                deleteButton.setOnClickListener(null);
                setInEditMode(false);
            }
        };
    }

    protected void createGeneralDialog() {
        GeneralDialog.createGeneralDialog(getActivity(), "This will delete ALL media from this camera!", "Delete All Media", getDeleteDialogListener(), true);
    }

    protected GeneralDialog.DialogListener getDeleteDialogListener() {
        return new GeneralDialog.DialogListener() {

            @Override
            public void OnConfirmClicked() {
                // The progress bar stays until dataChanged, in full-size mode, sees an empty list.
                mediaProvider.deleteAllMedia(getCamera());

                if (deleteProgress != null) {
                    deleteProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnCancelClicked() {
            }
        };
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Clears the posted flag and refreshes the adapter on the UI thread, so the next bind of the
     * selected row on a large screen posts MediaSelectedEvent again.
     */
    public void resendSelection() {
        if (selectedMedia != null) {
            selectedMediaShown = false;
            final WeakReference<Activity> activityRef = new WeakReference<Activity>(getActivity());

            Activity activity = activityRef.get();

            if (activity != null) {
                // The weak reference is read again inside the runnable, so a finishing or
                // collected activity skips the refresh.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Activity activity = activityRef.get();

                        if (activity != null && !activity.isFinishing()) {
                            if (mediaHistoryAdapter != null) {
                                mediaHistoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }
}
