/*
 * Shows every camera from the CameraProvider as a tile in a FreeFlowContainer. The user can switch
 * between list, three-up, grid and drag-to-reorder views from toggles in the action bar, and
 * tapping a playing tile expands it to full screen. The shared cameras list feeds both
 * CameraSelectorAdapter (tiles) and CameraOrderAdapter (reorder rows), so a reorder or refresh
 * must update that list and then notify both. The constructor injects the providers and picks a
 * default layout from the camera count; onCreate binds views and builds the layouts; onResume
 * reapplies the saved layout and refreshes from the provider; onPause saves the order. Bus events
 * keep the screen in step with added or removed cameras, new media and network loss.
 */
package com.pelrevel.phone.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Views;

import com.dragsort.DragSortListView;
import com.miridor.core.AbsLayoutContainer;
import com.miridor.core.FreeFlowContainer;
import com.miridor.core.FreeFlowEventListener;
import com.miridor.core.FreeFlowItem;
import com.miridor.core.Section;
import com.miridor.core.SectionedAdapter;
import com.miridor.layouts.FreeFlowLayout;
import com.miridor.layouts.VGridLayout;
import com.miridor.layouts.VLayout;
import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.MediaProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaUpdatedEvent;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.BitmapUtils;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.FreeFlowCameraItemView;
import com.pelrevel.phone.views.IconImageView;
import com.pelrevel.phone.views.Layouts.FullScreenVideoLayout;
import com.pelrevel.phone.views.Layouts.TabletLayout;
import com.pelrevel.phone.views.Layouts.TriGridLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity that displays all cameras and allows the user to select which to expand
 * Expansion means showing a full-screen feed
 *
 */
public class CameraSelectorActivity extends BaseActivity implements FreeFlowEventListener {

    private static final String TAG = CameraSelectorActivity.class.getCanonicalName();

    // Views are bound by CameraSelectorActivity$$ViewInjector
    protected ImageView cameraCoachMark;

    /**
     * Shown in place of the tiles when the provider returns no cameras.
     */
    protected View noCameraView;

    protected ViewGroup cameraSelectorContainer;

    protected FreeFlowContainer freeFlowContainer;

    protected DragSortListView sortListView;

    /**
     * The tile currently expanded to full screen, or null when none is.
     */
    protected FreeFlowCameraItemView selectedView;

    protected CameraSelectorAdapter freeFlowAdapter;

    protected CameraOrderAdapter cameraOrderAdapter;

    // Layout objects
    protected VGridLayout vGridLayout = null;
    protected TriGridLayout triGridLayout = null;
    protected VLayout vLayout = null;
    protected TabletLayout tabletLayout = null;
    protected FullScreenVideoLayout fullLayout = null;
    /**
     * Initialised from vLayout while that field is still null, so this stays null until a layout
     * toggle is clicked; it is the layout restored when leaving full screen on small displays.
     */
    protected FreeFlowLayout selectedLayout = vLayout;

    protected List<Camera> cameras;
    /**
     * Camera of the last tile expanded to full screen, passed to the FullScreenVideoLayout params.
     */
    private Camera selectedCamera = null;
    public static final String COACH_MARK_KEY = "camera_selector_coachmark";
    protected static final String PREF_KEY_LAST_LAYOUT_SELECTION = "LastLayoutSelection";

    /**
     * Layout index used when no selection has been saved: 0 (list), 1 (three-up) or 2 (grid),
     * chosen from the camera count in the constructor.
     */
    private final int DEFAULT_LAYOUT_INDEX;

    @Inject
    CameraProvider cameraProvider;

    @Inject
    MediaProvider mediaProvider;

    /**
     * Index of the layout toggle last applied; it is written to preferences on every toggle click.
     */
    private int currentLayoutIndex;

    /**
     * Members are injected here so that cameraProvider is usable before onCreate. The camera count
     * then picks the default layout: 2 cameras give 0 (list), 3 give 1 (three-up) and 5 give 2
     * (grid).
     */
    public CameraSelectorActivity() {
        super();
        PelreVelApplication.getInstance().inject(this);

        List<Camera> cameras = cameraProvider.getAllCameras();

        if (cameras.size() <= 2) {
            DEFAULT_LAYOUT_INDEX = 0;
        } else if (cameras.size() == 3) {
            DEFAULT_LAYOUT_INDEX = 1;
        } else {
            DEFAULT_LAYOUT_INDEX = 2;
        }

        currentLayoutIndex = DEFAULT_LAYOUT_INDEX;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_selector);
        // Must follow setContentView so the injector can find the views; setupFreeFlow and
        // setupDragSortListView depend on the fields it binds.
        Views.inject(this);

        setupFreeFlow();
        setupDragSortListView();
    }

    /**
     * Defaults to true, so the coach mark shows until the user first dismisses it.
     */
    protected boolean shouldShowCoachMark() {
        return PelreVelApplication.getInstance().getApplicationPreferences().getBoolean(COACH_MARK_KEY, true);
    }

    protected void setShowCoachMark(boolean shouldShow) {
        SharedPreferences preferences = PelreVelApplication.getInstance().getApplicationPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(COACH_MARK_KEY, shouldShow);
        // commit writes the value synchronously before returning.
        editor.commit();
    }

    /**
     * Shows the coach mark overlay with the action bar hidden; its click listener reverses both
     * and stores false, so later visits skip it.
     */
    protected void handleCoachMark() {
        if (cameraCoachMark != null && shouldShowCoachMark()) {
            cameraCoachMark.setVisibility(View.VISIBLE);

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            cameraCoachMark.setOnClickListener(getCoachMarkListener());
        }
    }

    protected View.OnClickListener getCoachMarkListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraCoachMark.setVisibility(View.GONE);
                setShowCoachMark(false);
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }
        };
    }

    protected boolean isDisplayLarge() {
        return DisplayUtils.isScreenLarge(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        // Returning false keeps the add menu hidden on large screens; on other screens it is
        // shown.
        return !isDisplayLarge();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                navMenu.toggle();
                handled = true;
                break;
            case R.id.menu_add: {
                Intent i = new Intent(this, AddCameraWizardActivity.class);
                startActivity(i);
                handled = true;
            }
            break;
        }
        return handled;
    }

    /**
     * Builds all four layouts up front so the toggles only swap them. Sizes derive from screen
     * width: a 1080 px screen gives 540x540 grid cells, three-up params (1080, 810, 540, 405) and
     * list params (810, 0, 0). Large displays start on the tablet layout; other displays wait for
     * setupLayoutToggles to pick one.
     */
    protected void setupFreeFlow() {
        int screenWidth = getScreenWidth();
        int halfWidth = getScreenWidth() / 2;

        if (freeFlowContainer != null) {
            // Setup the possible layouts
            tabletLayout = new TabletLayout();
            tabletLayout.itemFrameInsetX = 5;
            tabletLayout.itemFrameInsetY = 5;
            vGridLayout = new VGridLayout();
            vGridLayout.setLayoutParams(new VGridLayout.LayoutParams(halfWidth, halfWidth));
            vGridLayout.setBufferCount(4);
            triGridLayout = new TriGridLayout();
            triGridLayout.setLayoutParams(new TriGridLayout.LayoutParams(screenWidth, (screenWidth * 3) / 4, halfWidth, (halfWidth * 3) / 4));
            triGridLayout.setBufferCount(4);
            vLayout = new VLayout();
            vLayout.setLayoutParams(new VLayout.LayoutParams((screenWidth * 3) / 4, 0, 0));
            vLayout.setBufferCount(4);

            // The same list instance is read by CameraOrderAdapter, so later reorders change what
            // both adapters show.
            cameras = cameraProvider.getAllCameras();
            freeFlowAdapter = new CameraSelectorAdapter(cameras);
            freeFlowContainer.setAdapter(freeFlowAdapter);
            freeFlowContainer.setOnItemClickListener(getItemClickListener());
            if (isDisplayLarge()) {
                freeFlowContainer.setLayout(tabletLayout);
            }
            freeFlowContainer.dataInvalidated();

            // With no cameras the empty-state view replaces the container; INVISIBLE keeps the
            // container's space in the layout.
            if (cameras.size() == 0) {
                noCameraView.setVisibility(View.VISIBLE);
                freeFlowContainer.setVisibility(View.INVISIBLE);
            }
            freeFlowContainer.addFreeFlowEventListener(this);
        }
    }

    /**
     * Dropping a row onto its own position is ignored; any other drop moves the camera in the
     * shared list.
     */
    protected void setupDragSortListView() {
        if (sortListView != null) {
            cameraOrderAdapter = new CameraOrderAdapter();
            sortListView.setAdapter(cameraOrderAdapter);
            sortListView.setDropListener(new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        reorder(from, to);
                    }
                }
            });
        }
    }

    /**
     * Moves one camera in the shared list, so [A, B, C, D] with from 0 and to 2 becomes [B, C, A,
     * D]. It then redraws the reorder rows and rebuilds the tile section in the new order.
     */
    protected void reorder(int from, int to) {
        Camera camera = cameras.remove(from);
        cameras.add(to, camera);

        cameraOrderAdapter.notifyDataSetChanged();
        freeFlowAdapter.setCameras(cameras);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Persists the order produced by reorder before the tiles are reset.
        cameraProvider.saveCameraOrder(cameras);
        // Reset the FreeFlowItem Views when exiting this screen
        for (int i = 0; i < freeFlowContainer.getChildCount(); i++) {
            View view = freeFlowContainer.getChildAt(i);
            if (view instanceof FreeFlowCameraItemView) {
                ((FreeFlowCameraItemView) view).reset();
            }
        }
    }

    protected int getScreenWidth() {
        return DisplayUtils.getScreenWidth(this);
    }

    protected int getScreenHeight() {
        return DisplayUtils.getScreenHeight(this);
    }

    /**
     * Creates a listener for click events on the FreeFlowContainer
     *
     * @return The item click listener
     */
    public AbsLayoutContainer.OnItemClickListener getItemClickListener() {

        // A tap on a tile has three outcomes. If the full-screen layout is active, the screen
        // returns to the previous layout. If the tile is playing video, it expands to full screen.
        // Otherwise the tile handles the tap itself.
        return (new AbsLayoutContainer.OnItemClickListener() {
            @Override
            public void onItemClick(AbsLayoutContainer parent, FreeFlowItem proxy) {
                FreeFlowCameraItemView view = (FreeFlowCameraItemView) proxy.view;

                ActionBar bar;
                int width = getScreenWidth();
                int height = getScreenHeight();

                // Handle selection change
                if (freeFlowContainer.getLayout() instanceof FullScreenVideoLayout) {
                    // See if there's yet an actionbar
                    bar = getActionBar();
                    if (bar != null) {
                        bar.show();
                    }

                    // On non-large screens the rotation and translation applied on entry are
                    // undone and selectedLayout is restored; large screens go back to the tablet
                    // layout.
                    view.setFullScreen(false);
                    if (!isDisplayLarge()) {
                        // Restore layout and rotation
                        freeFlowContainer.setLayout(selectedLayout);
                        view.setRotation(0);
                        view.setTranslationX(0);
                    } else {
                        freeFlowContainer.setLayout(tabletLayout);
                    }
                    selectedView = null;
                } else if (view.isPlaying()) {
                    bar = getActionBar();
                    int barHeight = 0;
                    if (bar != null) {
                        barHeight = bar.getHeight();
                        bar.hide();
                    }

                    fullLayout = new FullScreenVideoLayout();
                    selectedCamera = (Camera) proxy.data;
                    fullLayout.setLayoutParams(new FullScreenVideoLayout.LayoutParams(selectedCamera));

                    if (isDisplayLarge()) {
                        fullLayout.largeScreen = true;
                        fullLayout.itemWidth = width;
                        // Large screens stay upright: the item fills the width and the height left
                        // after half the bar height and the top panel.
                        fullLayout.itemHeight = (height - (barHeight / 2) - topContainerFragment.getTopPanel().getMeasuredHeight());
                    } else {
                        // Small screens show the video sideways, so width and height swap. With a
                        // 1080x1920 screen and a 144 px bar, itemHeight is 1080 and itemWidth is
                        // 1920 - 72 = 1848.
                        fullLayout.largeScreen = false;
                        fullLayout.itemHeight = width;
                        fullLayout.itemWidth = (height - (barHeight / 2));
                    }

                    // Rotating 90 degrees about the top-left corner swings the view to the left of
                    // x = 0; translating it by the screen width brings it back onto the screen.
                    view.setPivotX(0);
                    view.setPivotY(0);

                    if (!isDisplayLarge()) {
                        view.setRotation(90); // rotate with pivot.
                        view.setTranslationX(width);
                    }

                    // Toggle
                    view.setFullScreen(true);
                    selectedView = view;
                    freeFlowContainer.setLayout(fullLayout);
                } else {
                    view.onClick();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");

        // The custom view set here is the RadioGroup of layout toggles that setupLayoutToggles
        // casts and wires.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setIcon(R.drawable.ic_nav_menu);
            actionBar.setCustomView(R.layout.action_bar_camera_selector);
            actionBar.setDisplayShowCustomEnabled(true);
            if (!isDisplayLarge()) {
                setupLayoutToggles();
            }

            invalidateOptionsMenu();
        }

        // Clears any rotation or offset left on the tiles from full-screen mode.
        if (freeFlowContainer != null) {
            for (int i = 0; i < freeFlowContainer.getChildCount(); i++) {
                freeFlowContainer.getChildAt(i).setTranslationX(0);
                freeFlowContainer.getChildAt(i).setRotation(0);
            }
        }

        // The handler never reads its argument, so null is passed; this re-syncs the tiles if
        // cameras were added or removed while the screen was away.
        onCamerasUpdatedEvent(null);

        // Re-read after the sync so the reorder rows use the provider's current list even when the
        // count is unchanged.
        cameras = cameraProvider.getAllCameras();

        handleCoachMark();
    }

    public SharedPreferences getApplicationPreferences() {
        return PelreVelApplication.getInstance().getApplicationPreferences();
    }

    protected void setupLayoutToggles() {
        // Falls back to the camera-count default when nothing has been saved. performClick then
        // applies the stored choice through the same listener a user tap uses, and that listener
        // writes the choice back. A stored value outside 0 to 3 clicks nothing.
        int lastSelection = getApplicationPreferences().getInt(PREF_KEY_LAST_LAYOUT_SELECTION, DEFAULT_LAYOUT_INDEX);

        RadioGroup layoutRg = (RadioGroup) getActionBar().getCustomView();
        layoutRg.findViewById(R.id.rb_list).setOnClickListener(getClickListener(layoutRg));
        layoutRg.findViewById(R.id.rb_custom).setOnClickListener(getClickListener(layoutRg));
        layoutRg.findViewById(R.id.rb_grid).setOnClickListener(getClickListener(layoutRg));
        layoutRg.findViewById(R.id.rb_sort).setOnClickListener(getClickListener(layoutRg));

        currentLayoutIndex = lastSelection;
        switch (lastSelection) {
            case 0:
                layoutRg.findViewById(R.id.rb_list).performClick();
                break;
            case 1:
                layoutRg.findViewById(R.id.rb_custom).performClick();
                break;
            case 2:
                layoutRg.findViewById(R.id.rb_grid).performClick();
                break;
            case 3:
                layoutRg.findViewById(R.id.rb_sort).performClick();
                break;
        }
    }

    /**
     * All four toggles share this logic. It clears the selection and grey tint of each toggle,
     * then marks and tints the tapped one, swaps the container to the matching layout and stores
     * the index.
     */
    protected View.OnClickListener getClickListener(final RadioGroup lg) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lg.findViewById(R.id.rb_grid).setSelected(false);
                lg.findViewById(R.id.rb_list).setSelected(false);
                lg.findViewById(R.id.rb_custom).setSelected(false);
                lg.findViewById(R.id.rb_sort).setSelected(false);

                ((IconImageView) lg.findViewById(R.id.rb_grid)).setColor(getResources().getColor(R.color.dtv_grey));
                ((IconImageView) lg.findViewById(R.id.rb_list)).setColor(getResources().getColor(R.color.dtv_grey));
                ((IconImageView) lg.findViewById(R.id.rb_custom)).setColor(getResources().getColor(R.color.dtv_grey));
                ((IconImageView) lg.findViewById(R.id.rb_sort)).setColor(getResources().getColor(R.color.dtv_grey));

                v.setSelected(true);
                ((IconImageView) v).setColor(getResources().getColor(R.color.action_bar_grey));

                FreeFlowLayout layout = vLayout;

                switch (v.getId()) {
                    case R.id.rb_list:
                        layout = vLayout;
                        currentLayoutIndex = 0;
                        hideSortListView();
                        break;
                    case R.id.rb_custom:
                        layout = triGridLayout;
                        currentLayoutIndex = 1;
                        hideSortListView();
                        break;
                    case R.id.rb_grid:
                        layout = vGridLayout;
                        currentLayoutIndex = 2;
                        hideSortListView();
                        break;
                    // The sort toggle only reveals the reorder list over the tiles. layout keeps
                    // its vLayout default and currentLayoutIndex keeps its previous value, so a
                    // tap here never stores 3.
                    case R.id.rb_sort:
                        showSortListView();
                        break;
                }

                selectedLayout = layout;
                if (freeFlowContainer != null) {
                    freeFlowContainer.setLayout(layout);
                }

                getApplicationPreferences().edit().putInt(PREF_KEY_LAST_LAYOUT_SELECTION, currentLayoutIndex).commit();
            }
        };
    }

    protected void showSortListView() {
        sortListView.setVisibility(View.VISIBLE);
    }

    protected void hideSortListView() {
        sortListView.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onCamerasUpdatedEvent(CamerasUpdatedEvent event) {
        // Only a change in camera count triggers a refresh; the same number of cameras with
        // different entries leaves the screen unchanged.
        final List<Camera> camerasList = cameraProvider.getAllCameras();
        // Update the setup layouts if a camera was added or removed
        if (camerasList.size() != cameras.size()) {
            cameras = camerasList;
            freeFlowAdapter.setCameras(cameras);
            freeFlowContainer.dataInvalidated();

            cameraOrderAdapter.notifyDataSetChanged();

            // With no cameras left, the empty-state view replaces both the tiles and the reorder
            // list. Otherwise the toggles are reapplied on small screens so a layout is selected.
            if (camerasList.size() == 0) {
                noCameraView.setVisibility(View.VISIBLE);
                freeFlowContainer.setVisibility(View.INVISIBLE);
                hideSortListView();
            } else {
                noCameraView.setVisibility(View.GONE);
                freeFlowContainer.setVisibility(View.VISIBLE);
                if (!isDisplayLarge()) {
                    setupLayoutToggles();
                }
            }
        }
    }

    @Override
    @Subscribe
    public void onNewIncomingMedia(MediaUpdatedEvent mediaUpdatedEvent) {
        // Reorder rows load each camera's latest media in getView, so redrawing them shows the new
        // thumbnails.
        cameraOrderAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {

        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
        Intent intent = new Intent(this, NetworkDisconnectedDialogActivity.class);
        startActivity(intent);

    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    /**
     * Exposes the cameras as a single section without headers. setCameras copies them into the
     * section's object list and invalidates the container so the tiles are rebuilt.
     */
    protected class CameraSelectorAdapter implements SectionedAdapter {

        private Section section = new Section();

        public CameraSelectorAdapter(List<Camera> cameras) {
            setCameras(cameras);
        }

        public void setCameras(List<Camera> cameras) {
            if (cameras != null) {
                List<Object> objects = new ArrayList<Object>(cameras.size());

                for (Camera camera : cameras) {
                    objects.add(camera);
                }
                section.setData(objects);
                freeFlowContainer.dataInvalidated();
            }
        }

        @Override
        public long getItemId(int section, int position) {
            // Combines section and position, so section 0, position 7 gives 7; with the single
            // section, ids equal positions.
            return (section * 100) + position;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            FreeFlowCameraItemView view = (FreeFlowCameraItemView) convertView;

            // Recycled views are reset before being bound to another camera. Rotation is cleared
            // in case the view was last shown in full screen.
            if (convertView == null) {
                view = new FreeFlowCameraItemView(parent.getContext());
            } else {
                view.reset();
            }

            Camera camera = (Camera) getSection(section).getData().get(position);
            view.setCamera(camera);
            view.setRotation(0);

            return view;
        }

        @Override
        public View getHeaderViewForSection(int section, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public Section getSection(int index) {
            return section;
        }

        @Override
        public Class[] getViewTypes() {
            Class[] types = { FreeFlowCameraItemView.class };
            return types;
        }

        @Override
        public Class getViewType(FreeFlowItem proxy) {
            return View.class;
        }

        @Override
        public boolean shouldDisplaySectionHeaders() {
            return false;
        }
    }

    /**
     * Rows for the reorder list read the activity's cameras field directly, so changes to that
     * list show after notifyDataSetChanged.
     */
    public class CameraOrderAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils();
        /**
         * Thumbnails decode at half the screen width with a 4:3 ratio, e.g. 540x405 on a 1080 px
         * screen.
         */
        private int imageWidth = getScreenWidth() / 2;

        public Context getContext() {
            return CameraSelectorActivity.this;
        }

        @Override
        public int getCount() {
            return cameras != null ? cameras.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return cameras.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the camera's own id, so a row keeps its id when it moves.
            return cameras.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CameraSelectorActivity.this).inflate(R.layout.list_item_camera_reorder, null);
            }

            TextView cameraName = (TextView) convertView.findViewById(R.id.cameraNameTextView);
            ImageView cameraImage = (ImageView) convertView.findViewById(R.id.cameraImageView);

            Camera camera = cameras.get(position);
            cameraName.setText(camera.getName());
            MediaDataHolder dataHolder = mediaProvider.getLatestMediaData(camera);
            // Cameras with no media yet show a plain grey background instead of a thumbnail.
            if (dataHolder != null) {
                cameraImage.setImageBitmap(decodeBitmap(dataHolder));
            } else {
                cameraImage.setImageBitmap(null);
                cameraImage.setBackgroundColor(getResources().getColor(R.color.ls_grey));
            }

            return convertView;
        }

        protected Bitmap decodeBitmap(MediaDataHolder mediaInfo) {
            return bitmapUtils.loadBitmapOptimized(getContext(), mediaInfo.getMediaUri(), imageWidth, (imageWidth * 3) / 4);
        }
    }

    /**
     * These FreeFlowEventListener callbacks take no action; the activity registers as a listener
     * in setupFreeFlow.
     */
    @Override
    public void onLayoutChanging(FreeFlowLayout oldLayout, FreeFlowLayout newLayout) {

    }

    @Override
    public void animationsStarted() {

    }

    @Override
    public void layoutChangeAnimationsComplete() {

    }

    @Override
    public void layoutComplete(boolean areTransitionAnimationsPlaying) {

    }

    @Override
    public void layoutComputed() {

    }

    @Override
    public void dataChanged() {

    }
}
