package com.pelrevel.phone.activities;

import android.os.Bundle;
import android.view.WindowManager;

import com.pelrevel.phone.events.HeartbeatInactiveRequest;
import com.pelrevel.phone.events.UIArmStateUpdatedEvent;
import com.pelrevel.phone.utils.BusProvider;

/**
 * Screen saver activity that keeps the screen on and closes on any user interaction.
 */
public abstract class ScreenSaverActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Applies to this window only, so the screen stays on just while this activity is showing.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume. Paired with shouldResumeHeartbeatOnResume returning false, so
        // the heartbeat request stays inactive while this screen is up.
        BusProvider.getInstance().post( new HeartbeatInactiveRequest() );
    }

    @Override
    protected boolean shouldResumeHeartbeatOnResume() {
        return false;
    }

    @Override
    protected boolean isScreenSaverEnabled() {
        return false;
    }

    /**
     * Dismiss if reached by user interaction
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key event closes it. super is called first so the base class still sees the
        // interaction.
        finish();
    }

    /**
     * Dismiss on alarm, entry delay or exit delay; otherwise forward the
     * current arm state to the UI.
     */
    @Override
    protected void updateFragmentArmStates() {
        switch ( currentArmState ) {
        case ALARMED:
        case ENTRY_DELAY:
        case EXIT_DELAY:
            finish();
            break;
        default:
            BusProvider.getInstance().post( new UIArmStateUpdatedEvent( currentArmState ) );
        }

    }
}
