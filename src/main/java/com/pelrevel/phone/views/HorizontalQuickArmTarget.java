/*
 * Acts as one drop target for a drag controller, standing for a single arm state. It inflates a
 * layout with an image view that shows the configured icon, and it swaps in a given drawable while
 * the target is active. Every drag event it receives is logged, and its arm state, parsed from the
 * armState attribute, is inserted at the front of the list passed as the event data.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.utils.DragController;

import java.util.ArrayList;

public class HorizontalQuickArmTarget extends RelativeLayout implements DragController.DropTarget {
    private static final String TAG = HorizontalQuickArmTarget.class.getCanonicalName();

    ImageView stateImageView = null;
    /**
     * Label used only in log messages.
     */
    String state;
    /**
     * Resource id of the idle icon; it is 0 when the attribute is absent.
     */
    int icon;
    /**
     * Raw arm state name, parsed by getArmState on each call.
     */
    String armState;
    Context context;

    public HorizontalQuickArmTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        setupViews();
    }

    public HorizontalQuickArmTarget(Context context) {
        this(context, null);
        this.context = context;
    }

    public HorizontalQuickArmTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Index 0 is the icon resource, 1 the arm state and 2 the log label. This must run before
     * setupViews, which shows the icon.
     */
    private void setAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.QuickArmTarget);

        armState = a.getString(1);
        icon = a.getResourceId(0, 0);
        state = a.getString(2);

        a.recycle();

    }

    /**
     * Inflates the layout into this view, so stateImageView is found among its own children.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.horizontal_quick_arm_target_view, this);
        stateImageView = (ImageView)findViewById(R.id.stateImageView);
        stateImageView.setImageResource(icon);
    }

    public void setActiveState(Drawable activeIconDrawable) {
        stateImageView.setImageDrawable(activeIconDrawable);
    }

    /**
     * Restores the attribute icon that setActiveState replaced.
     */
    public void setInactiveState() {
        stateImageView.setImageResource(icon);
    }

    @Override
    public void onDragEvent(int action, Object data) {
        // Every action, not only a drop, puts this target's arm state at index 0 of the data list.
        // The data must therefore be a mutable ArrayList of ArmState, and the newest entry comes
        // first.
        logDragEvent(action);
        ((ArrayList<PelreVelApi.ArmState>)data).add(0, getArmState());
    }

    public PelreVelApi.ArmState getArmState() {
        return PelreVelApi.ArmState.fromString(armState);
    }

    /**
     * Maps action codes 1 to 4 to names for the verbose log; any other code is logged as OOPS.
     */
    private void logDragEvent(int action) {
        String actionName = "OOPS";

        switch (action) {
            case 1:
                actionName = "ENTER";
                break;
            case 2:
                actionName = "EXIT";
                break;
            case 3:
                actionName = "LOCATION";
                break;
            case 4:
                actionName = "DROPPED";
                break;
            default:
                break;
        }
        Log.v(TAG, "Drag event " + actionName + " on " + state + " target");
    }
}
