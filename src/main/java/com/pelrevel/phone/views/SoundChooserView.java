/*
 * A settings row, built on LinearLayout, that shows a label and the name of a chosen sound and
 * opens a single-choice dialog of the application's system sounds when tapped. Construction
 * inflates the row, reads the title and the silent-option flag from XML attributes, loads the
 * sound list with that flag, and preselects the default notification sound. The row and its dialog
 * share two pieces of state. selectedUri follows each tapped item, which also plays as a preview,
 * while currentSound changes only when a sound is committed by title. Pressing the positive button
 * commits the highlighted sound and reports it to the registered listener.
 */
package com.pelrevel.phone.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.models.SystemSound;

import java.util.List;

public class SoundChooserView extends LinearLayout {

    /**
     * URI of the item highlighted in the dialog; a tap updates it at once, before any commit, and
     * getSelectedIndex maps it back to a list position.
     */
    private Uri selectedUri;
    private Context context;
    private TextView selectedSoundNameView;
    private TextView soundLabel;
    /**
     * Stays false when the attribute is absent or the view is built from code, and is read only
     * once, when setup loads the sound list.
     */
    private boolean includeSilent;

    private List<SystemSound> systemSounds;
    private SoundSelectedListener soundSelectedListener;
    /**
     * The last sound committed through setCurrentSound or setSelectedSound; null until a title
     * match succeeds.
     */
    private SystemSound currentSound;

    private static final String TAG = SoundChooserView.class.getCanonicalName();

    public SoundChooserView(Context context) {
        super(context);
        this.context = context;
        setup(context, null);
    }

    public SoundChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup(context, attrs);
    }

    public SoundChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        addComponents(context);

        if (attrs != null) {
            setupAttributes(attrs);
        }

        // Loaded after setupAttributes so includeSilent from XML is already set, and before
        // setupDefaults because both select methods do nothing while systemSounds is null.
        systemSounds = PelreVelApplication.getInstance().getSystemSounds(includeSilent);

    	setupDefaults();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void addComponents(Context context) {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below find the two labels.
        LayoutInflater.from(context).inflate(R.layout.fragment_sound_setting, this);

        soundLabel = (TextView) findViewById(R.id.sound_label);
        selectedSoundNameView = (TextView) findViewById(R.id.sound_name);
    }

    public void setSoundSettingTitle(String text) {
        if (soundLabel != null) {
            soundLabel.setText(text);
        }
    }

    private void setupAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SoundChooserView);

        // index 0: setting title, index 1: whether to offer a silent option
        String soundSettingTitleText = a.getString(0);

        if (soundSettingTitleText != null) {
            setSoundSettingTitle(soundSettingTitleText);
        }

        includeSilent = a.getBoolean(1, false);

        a.recycle();

    }

    private void setupDefaults() {
    	SystemSound sound = PelreVelApplication.getInstance().getDefaultNotificationSystemSound();
    	if (sound != null) {
    		Log.d(TAG, "setting "
    				+ "default sound to " + sound.getUri());
    		setSelectedSound(sound);
    	} else {
    		Log.d(TAG, "no "
    				+ "default system sound");
    	}
    }
    
    /**
     * Matches by title rather than URI, and the chosen list entry's URI replaces the caller's, so
     * the argument must be non-null. If no title matches, only the label switches to the default
     * notification sound's title; selectedUri and currentSound keep their old values. With no
     * sound list loaded, nothing changes.
     */
    public void setCurrentSound(SystemSound sound) {
        if (systemSounds != null) {
            boolean soundFound = false;
            for (SystemSound systemSound : systemSounds) {
                if (systemSound.getTitle().equals(sound.getTitle())) {
                    currentSound = systemSound;
                    this.selectedUri = systemSound.getUri();
                    selectedSoundNameView.setText(systemSound.getTitle());
                    soundFound = true;
                    break;
                }
            }
            
            if(!soundFound) {

            	sound = PelreVelApplication.getInstance().getDefaultNotificationSystemSound();
            	if (sound != null) {
            		selectedSoundNameView.setText(sound.getTitle());
            	}
            }
        }
    }

    /**
     * Called by setupDefaults and the positive button; behaves like setCurrentSound, including the
     * label-only fallback when no title matches.
     */
    public void setSelectedSound(SystemSound sound) {
        if (systemSounds != null) {
            boolean soundFound = false;
            for (SystemSound systemSound : systemSounds) {
                // Same title match as setCurrentSound, and currentSound is recorded, so the
                // next dialog open restores this choice.
                if (systemSound.getTitle().equals(sound.getTitle())) {
                    currentSound = systemSound;
                    selectedUri = systemSound.getUri();
                    selectedSoundNameView.setText(systemSound.getTitle());
                    soundFound = true;
                    break;
                }
            }
            
            if(!soundFound) {

            	sound = PelreVelApplication.getInstance().getDefaultNotificationSystemSound();
            	if (sound != null) {
            		selectedSoundNameView.setText(sound.getTitle());
            	}
            }
        }
    }
    

    private void showDialog() {
        DialogFragment newFragment = new SoundChooserDialog();
        // The view must be created with an Activity context, since the cast is what reaches the
        // fragment manager.
        Activity activity = (Activity) context;
        FragmentManager fm = activity.getFragmentManager();
        newFragment.show(fm, "soundChooser");
    }

    private String[] getSoundTitles() {
        // Titles keep the order of systemSounds, so the item index the dialog reports is also an
        // index into systemSounds.
        String[] soundTitles = new String[this.systemSounds.size()];
        for (int i=0; i<systemSounds.size(); i++) {
            soundTitles[i] = systemSounds.get(i).getTitle();
        }
        return soundTitles;
    }

    /**
     * Only previews the tapped item: the label, currentSound and the listener stay untouched until
     * the positive button is pressed.
     */
    private void onSoundSelected(int which) {
        SystemSound sound = systemSounds.get(which);
        selectedUri = sound.getUri();
        playSystemSound(sound);
    }

    /**
     * Returns the first position whose sound holds selectedUri, or -1 when none does, such as
     * before any sound is chosen.
     */
    private int getSelectedIndex() {
        int selectedIndex = -1;
        for (int i=0; i<systemSounds.size(); i++) {
            SystemSound thisSound = systemSounds.get(i);
            if (thisSound.hasUri(selectedUri)) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    private void playSystemSound(SystemSound sound) {
        if (sound != null) {
            sound.play(context);
        }
    }

    public void setSoundSelectedListener(SoundSelectedListener listener) {
        this.soundSelectedListener = listener;
    }

	private class SoundChooserDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            final String[] soundTitles = getSoundTitles();
            // Re-applying the committed sound resets selectedUri from it, so an item previewed and
            // then cancelled is not shown as checked when the dialog reopens.
            if (currentSound != null) {
                setCurrentSound(currentSound);
            }
            
            // An index of -1 leaves every item unchecked in setSingleChoiceItems.
            int selectedIndex = getSelectedIndex();

            DialogInterface.OnClickListener itemSelectedListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onSoundSelected(which);
                }
            };

            builder.setTitle("Select " + soundLabel.getText())
                    .setSingleChoiceItems(soundTitles, selectedIndex, itemSelectedListener)
                    .setPositiveButton("Set Sound", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the highlight again, so the last tapped item is the one
                            // committed; -1 closes the dialog without committing or notifying.
                            int index = getSelectedIndex();
                            if (index < 0) {
                                dismiss();
                                return;
                            }
                            SystemSound sound = systemSounds.get(index);
                            // Records currentSound and updates the label before the listener hears
                            // of the choice.
                            setSelectedSound(sound);
                            if (soundSelectedListener != null) {
                                soundSelectedListener.onSoundSelected(sound);
                            }
                            dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only closes; selectedUri may still hold the last preview until the
                            // next open re-applies currentSound.
                            dismiss();
                        }
                    });
            return builder.create();
        }
    }

    /**
     * Receives the sound committed by the dialog's positive button, after the row has been
     * updated.
     */
    public interface SoundSelectedListener {
        public void onSoundSelected(SystemSound sound);
    }

}
