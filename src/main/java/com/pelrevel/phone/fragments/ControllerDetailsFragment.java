/*
 * Settings screen for one controller device, built on DeviceFragment, which supplies
 * currentValuesList, apiHelper and the switch and name helpers. After findViews caches the
 * widgets, setupViews shows the root view, binds each toggle to a column of the first cached row,
 * and hides switches the device subtype lacks. Every toggle or rename writes into that row and
 * sends the whole row through apiHelper.setDeviceBySchedule to the URI given in the "uri"
 * argument. While resumed, an observer on the system state table enables or disables all controls,
 * and the optional delete button posts a ControllerSelectedForDelete event on the Otto bus.
 */
package com.pelrevel.phone.fragments;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.ControllerSelectedForDelete;
import com.pelrevel.phone.utils.GCTypeHelper;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Produce;

import javax.inject.Inject;

public class ControllerDetailsFragment extends DeviceFragment{
    public static final String TAG = ControllerDetailsFragment.class.getCanonicalName();

    TextView nameText;

    ViewGroup chimeSwitch;
    ViewGroup entryToneSwitch;
    ViewGroup awayToneSwitch;
    ViewGroup stayToneSwitch;
    ViewGroup panicSwitch;
    ViewGroup backlightSwitch;
    TextView deleteButton;

    @Inject
    protected SystemInformationService systemInformationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelreVelApplication)getActivity().getApplication()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateRootView(inflater, container);
        // The root stays invisible until setupViews calls beVisible, so half-filled controls are
        // never shown.
        v.setVisibility(View.INVISIBLE);
        findViews(v);
        return v;
    }

    protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_controller_details, container, false);
    }

    protected void findViews(View v){
        DTVTextView header = (DTVTextView) v.findViewById(R.id.text_setting_header);
        // The header is optional in the layout, so a missing view is skipped rather than
        // dereferenced.
        if(header != null){
            header.setText(getString(R.string.edit_device_settings));
        }

        nameText = (TextView) v.findViewById(R.id.controller_name_text);
        chimeSwitch = findViewGroup(v, R.id.chime_switch);
        entryToneSwitch = findViewGroup(v, R.id.entry_tone_switch);
        awayToneSwitch = findViewGroup(v, R.id.away_tone_switch);
        stayToneSwitch = findViewGroup(v, R.id.stay_tone_switch);
        panicSwitch = findViewGroup(v, R.id.panic_enabled_switch);
        backlightSwitch = findViewGroup(v, R.id.backlight_on_switch);
        deleteButton = (TextView) v.findViewById(R.id.delete_button);
    }

    @Override
    protected void setupViews(){
        beVisible();
        setupDeviceNameView(R.id.controller_name_text);
        // Assumes currentValuesList holds at least one row whose "subtype" value is present; the
        // subtype picks the device icon drawn left of the name.
        nameText.setCompoundDrawablesWithIntrinsicBounds(GCTypeHelper.getInstance().getDrawableResource(currentValuesList.get(0).getAsInteger("subtype")), 0, 0, 0);
        nameText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.drawable_padding));
        setupSwitch(chimeSwitch, "Chime Enabled", "chimeEnabled");
        setupSwitch(entryToneSwitch, "Entry Tone Enabled", "entryToneEnabled");
        setupSwitch(awayToneSwitch, "Away Exit Tone Enabled", "awayExitToneEnabled");
        setupSwitch(stayToneSwitch, "Stay Exit Tone Enabled", "stayExitToneEnabled");

        // Consoles get both extra switches, handsets get panic only, and any other subtype hides
        // both.
        if(GCTypeHelper.getInstance().isConsole(getSubType())){
            setupSwitch(panicSwitch, "Panic Enabled", "panicEnabled");
            setupSwitch(backlightSwitch, "Backlight Always On", "backLightOn");
        }else if(GCTypeHelper.getInstance().isHandset(getSubType())){
            setupSwitch(panicSwitch, "Panic Enabled", "panicEnabled");
            backlightSwitch.setVisibility(View.GONE);
        }else{
            panicSwitch.setVisibility(View.GONE);
            backlightSwitch.setVisibility(View.GONE);
        }

        // Deleting is shown only when the "remote_device_add" preference is true; when unset it
        // defaults to false, so the button keeps its layout visibility.
        boolean supportDeleteDevice = PelreVelApplication.getInstance().getApplicationPreferences().getBoolean("remote_device_add", false);
        if(deleteButton != null && supportDeleteDevice){
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getInstance().post(produceControllerDelete());
                }
            });
        }
    }

    @Produce
    public ControllerSelectedForDelete produceControllerDelete(){
        return new ControllerSelectedForDelete(getControllerId(), getControllerDescription());
    }

    @Override
    protected void onDeviceNameChanged(String newName) {
        ContentValues contentValues = currentValuesList.get(0);
        // The cached row itself is changed, so later switch requests also carry the new name.
        contentValues.put("name", newName);
        apiHelper.setDeviceBySchedule(getActivity(), getControllerId(), contentValues, getContentUri());
    }

    private void setupSwitch(final ViewGroup viewGroup, String l, String dbKey){
        // Every toggle uses the one shared listener; the 0 is passed through as the helper's extra
        // argument.
        setupSwitch(viewGroup, l, 0, dbKey, switchChangedListener);
    }

    CompoundButton.OnCheckedChangeListener switchChangedListener = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
            // Expects the button's tag to be the database column key, which is how one listener
            // can serve all switches.
            String dbKey = (String) compoundbutton.getTag();

            scheduleRequest(dbKey, flag);
        }
    };

    protected void scheduleRequest(String dbKey, boolean flag){
        ContentValues contentValues = currentValuesList.get(0);
        // Booleans are stored as 1 or 0; for example turning chime off puts chimeEnabled=0 into
        // the row before it is sent.
        contentValues.put(dbKey, flag ? 1 : 0);
        apiHelper.setDeviceBySchedule(getActivity(), getControllerId(), contentValues, getContentUri());
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {

    }

    @Override
    protected Uri getContentUri() {
        // The "uri" argument must be present, because parsing a null string throws.
        return Uri.parse(getArguments().getString("uri"));
    }

    private String getControllerDescription(){
        return currentValuesList.get(0).getAsString("name");
    }

    protected int getControllerId(){
        // Unboxes the Integer, so a row without "_id" throws instead of returning a default.
        return currentValuesList.get(0).getAsInteger("_id");
    }

    @Override
    public void onPause(){
        super.onPause();
        // Paired with the registration in onResume, so the observer fires only while the fragment
        // is in the foreground.
        getActivity().getContentResolver().unregisterContentObserver(systemStateObserver);
    }

    @Override
    public void onResume(){
        super.onResume();
        // false means only changes to this exact URI are reported, not changes to URIs below it.
        getActivity().getContentResolver().registerContentObserver(SystemStateProvider.SystemState.CONTENT_URI, false, systemStateObserver);
    }

    // Enables the settings while the system is connected or not armed
    ContentObserver systemStateObserver = new ContentObserver(new Handler()){
        @Override
        public void onChange(boolean changed, Uri uri){
            Cursor c = getActivity().getContentResolver().query(uri, null, null, null, null);
            if(c != null && c.moveToFirst()){
                int isConnected = c.getInt(c.getColumnIndex("isConnected"));
                String armState = c.getString(c.getColumnIndex("armState"));
                // Controls are enabled when connected, or when not armed: isConnected 0 with an
                // armed state disables them, while isConnected 1 enables them whatever the arm
                // state.
                enableDisableViewGroup((ViewGroup)getView(), isConnected > 0 || ArmStateHelper.isNotArmed(PelreVelApi.ArmState.fromString(armState)));
            }
            // The cursor is closed whether or not it had a row.
            if(c != null){
                c.close();
            }
        }
    };

    /**
     * Walks every descendant depth-first; the group passed in is not itself enabled or disabled,
     * only its children.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            // Apply the same state to all children of the view recursively
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }
}
