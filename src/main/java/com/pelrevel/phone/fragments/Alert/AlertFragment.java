/*
 * Abstract base for the alert fragments, which share one list layout with a title, a list, three
 * buttons and a fading message overlay. Subclasses call init to receive their injected services.
 * onCreateView then inflates and binds the layout, pulls the list and buttons out of
 * alertListLayout, and installs the adapter from getAdapter. onStart shows or hides the grey
 * button using getGreyButtonText. The setAlternateText and clearAlternateText methods fade the
 * overlay message in and out, optionally with tap-to-dismiss or a timer.
 */
package com.pelrevel.phone.fragments.Alert;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.UserProvider;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertNavigationController;
import com.pelrevel.phone.views.AlertsListLayout;
import com.pelrevel.phone.views.DTVSentenceTextView;

import javax.inject.Inject;

public abstract class AlertFragment extends Fragment {
    /**
     * These fields are filled only by the injection in init, and stay null in a subclass that
     * never calls it.
     */
    @Inject AlertNavigationController navigationController;
    @Inject DataBus dataBus;
    @Inject TriggerHelper triggerHelper;
    @Inject CameraProvider cameraProvider;
    @Inject UserProvider userProvider;

    /**
     * Caches a row's text and icon views in the row's tag so that subclass adapters need not look
     * them up on every bind.
     */
    class ViewHolder {
        TextView iconTextView;
        ImageView iconImageView;
    }

    @Optional @InjectView(R.id.alternateDialogFrameLayout) protected FrameLayout alternateDialogFrameLayout;
    @Optional @InjectView(R.id.alternateDialogSentenceTextView) protected DTVSentenceTextView alternateDialogSentenceTextView;
    @InjectView(R.id.titleTextView) protected TextView fragmentTitle;
    @InjectView(R.id.alertListLayout) protected AlertsListLayout alertListLayout;
    /**
     * Not bound by annotation: onCreateView takes these from alertListLayout, so they are null
     * until then.
     */
    protected ListView fragmentList;
    protected BaseAdapter adapter;
    protected Button greyButton;
    protected Button occursButton;
    protected Button doesNotOccurButton;

    protected void init() {
        // Asks the application's object graph to fill the @Inject fields through the members
        // adapter.
        PelreVelApplication.getInstance().inject(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the framework adds the returned
        // view to the container itself.
        View rootView = inflater.inflate(R.layout.alerts_list_layout, container, false);

        rootView.setPadding(0,0,0,0);
        // Binding must happen before alertListLayout and fragmentTitle are used just below.
        Views.inject(this, rootView);

        fragmentList = alertListLayout.getDetailsList();
        fragmentTitle.setText(getFragmentTitle());

        greyButton = alertListLayout.getGreyButton();
        occursButton = alertListLayout.getOccursButton();
        doesNotOccurButton = alertListLayout.getDoesNotOccurButton();

        // The subclass supplies the adapter; it is set on the list right away, before onStart has
        // run.
        adapter = getAdapter();

        fragmentList.setDividerHeight(0);
        fragmentList.setDivider(null);

        fragmentList.setAdapter(adapter);

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any open soft keyboard for the new view's window; the null check covers a missing
        // service.
        if (imm != null) imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        // Has an effect only when the overlay text is non-empty, so a fresh view is left as is.
        this.clearAlternateText();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A null text hides the grey button with GONE, so it takes up no layout space.
        String greyButtonText = getGreyButtonText();

        if (greyButtonText != null) {
            greyButton.setVisibility(View.VISIBLE);
            greyButton.setText(greyButtonText);
        } else {
            greyButton.setVisibility(View.GONE);
        }
    }

    protected void setAlternateText(int alternateTextResourceInt) {
        // A lifespan of -1 means no timer is started, and the message cannot be dismissed by
        // tapping.
        setAlternateText(alternateTextResourceInt, -1, false);
    }

    protected boolean isShowingAlternateText()
    {
        // Counts as showing only while VISIBLE; clearAlternateText sets INVISIBLE once its
        // fade-out ends.
        return alternateDialogFrameLayout.getVisibility() == View.VISIBLE;
    }

    protected void setAlternateText(int alternateTextResourceInt, long lifespanMillis, boolean tapToDismiss) {
        setAlternateText(getResources().getString(alternateTextResourceInt), lifespanMillis, tapToDismiss);
    }

    protected void setAlternateText(String text, long lifespanMillis, boolean tapToDismiss) {
        // A tap listener is only ever added here, never removed.
        if (tapToDismiss) {
            alternateDialogFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearAlternateText();
                }
            });
        }
        alternateDialogFrameLayout.setVisibility(View.VISIBLE);
        alternateDialogSentenceTextView.setText(text);

        // Fades the overlay from fully transparent to opaque over 300 ms, speeding up as it goes.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartOffset(0);
        fadeIn.setDuration(300);

        // Any running animation on the overlay is cleared so the fade-in replaces it.
        alternateDialogFrameLayout.clearAnimation();
        alternateDialogFrameLayout.setAnimation(fadeIn);

        // Any lifespan of zero or more starts a timer; for example, 3000 clears the message about
        // three seconds later.
        if(lifespanMillis > -1) {
            CountDownTimer lifespanTimer = getAlternateTextLifespanTimer(lifespanMillis);
            lifespanTimer.start();
        }

        fadeIn.start();
    }

    protected CountDownTimer getAlternateTextLifespanTimer(long lifespanMillis) {
        // Both the interval and the total length are the lifespan, so the timer effectively only
        // finishes once and onTick does no work.
        return new CountDownTimer(lifespanMillis, lifespanMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The timer can outlive the fragment, so the message is cleared only while the
                // fragment is still added.
                if(isAdded()) {
                    clearAlternateText();
                }
            }
        };
    }

    protected void setAlternateTextClickListener(int stringResourceId, View.OnClickListener onClickListener) {
        // Passes the resolved string and the listener to the sentence view, which decides how the
        // click is attached.
        alternateDialogSentenceTextView.setClickListener(getResources().getString(stringResourceId), onClickListener);
    }

    protected void clearAlternateText() {
        // Empty or null text means the message is already cleared, so repeated calls do nothing.
        if ((alternateDialogSentenceTextView.getText() != null) && (alternateDialogSentenceTextView.getText().length() > 0)) {
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setStartOffset(0);
            fadeOut.setDuration(300);

            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the overlay's layout space; emptying the text makes later
                    // clear calls skip the fade.
                    alternateDialogFrameLayout.setVisibility(View.INVISIBLE);
                    alternateDialogSentenceTextView.setText("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            alternateDialogFrameLayout.clearAnimation();
            alternateDialogFrameLayout.setAnimation(fadeOut);

            fadeOut.start();
        }
    }

    /**
     * Called from the base lifecycle: the title and adapter are read in onCreateView and the grey
     * button text in onStart.
     */
    protected abstract String getFragmentTitle();
    protected abstract BaseAdapter getAdapter();
    protected abstract String getGreyButtonText();
}
