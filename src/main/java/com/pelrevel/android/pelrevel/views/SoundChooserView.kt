/*
 * Shows the chosen system sound's title in an inflated row and, on tap, opens a single-choice
 * dialog of sounds from the application audio manager. Initialisation runs in source order: the
 * first init reads attributes and sets includeDefault, the sound list is built from it, then the
 * second init selects the default sound and wires the tap. The dialog reads sounds and selectedUri
 * back through its chooser reference. If registerPermissionLauncher was never called, a tap
 * without audio permission does nothing.
 */
package com.pelrevel.android.pelrevel.views

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentSoundSettingBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.models.SystemSound
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

/**
 * Custom view for choosing a system sound.
 */
class SoundChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflated on first access, which may happen inside setupAttributes; attachToRoot is false,
     * and addView adds the row once because the lazy block runs only once.
     */
    val binding: FragmentSoundSettingBinding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.fragment_sound_setting, this, false).apply {
            addView(this)
        }
        FragmentSoundSettingBinding.bind(view)
    }
    var selectedUri: Uri? = null
    var soundSelectedListener: SoundSelectedListener? = null
    private var includeDefault = false
    var permissionLauncher: ActivityResultLauncher<String>? = null

    // Attributes are read first, the sound list depends on includeDefault.
    init {
        if (attrs != null) {
            setupAttributes(attrs)
        }
    }

    /**
     * Depends on includeDefault having been set by the init above; when it is true the silent
     * sound comes first, followed by any ringtone sounds.
     */
    val sounds = ArrayList<SystemSound>().apply {
        val audioManager = PelreVelApplication.instance.audioManager
        if (includeDefault) {
            add(audioManager.silentSound)
        }
        audioManager.getRingtoneSounds()?.also { this.addAll(it) }
    }

    /**
     * The result flag is not read: the chooser opens once the request returns, whether permission
     * was granted or not.
     */
    fun registerPermissionLauncher(fragment: Fragment) {
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            showSoundChooser()
        }
    }

    private fun setupAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.SoundChooserView).apply {
            getString(R.styleable.SoundChooserView_soundLabel)?.also { binding.soundLabel?.text = it }
            includeDefault = getBoolean(R.styleable.SoundChooserView_includeDefault, false)
            recycle()
        }
    }

    init {
        // Applies the default sound through setSelectedSound; if no listed title matches, its
        // title still shows but selectedUri stays null.
        PelreVelApplication.instance.audioManager.getDefaultSound()?.apply {
            Logging.verbose(LOG_LEVEL) { uri.toString() }
            setSelectedSound(this)
        } ?: Logging.verbose(LOG_LEVEL) { "Default sound unavailable" }
        // Android 13 (TIRAMISU) and later grant audio access through READ_MEDIA_AUDIO, while older
        // versions use READ_EXTERNAL_STORAGE.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
            else Manifest.permission.READ_EXTERNAL_STORAGE
        binding.root.setOnClickListener {
            if (SystemUtils.hasPermission(permission)) {
                showSoundChooser()
            } else {
                permissionLauncher?.launch(permission)
            }
        }
        binding.root.setAccessibilityActionFromResource(R.string.change_action)
    }

    /**
     * Finds the hosting activity through the context chain and shows the dialog under the tag
     * soundChooser, handing it this view as chooser; nothing happens without an activity.
     */
    fun showSoundChooser() {
        (getActivity(context) as FragmentActivity?)?.apply {
            supportFragmentManager?.apply {
                SoundChooserDialog().apply {
                    chooser = this@SoundChooserView
                }.show(this, "soundChooser")
            }
        }
    }

    /**
     * Matches by title and takes the first hit, updating selectedUri and the shown name; a null
     * sound changes nothing.
     */
    fun setCurrentSound(currentSound: SystemSound?) {
        if (currentSound == null) {
            return
        }
        for (sound: SystemSound in sounds) {
            if (sound.title == currentSound.title) {
                selectedUri = sound.uri
                binding.soundName.text = sound.title
                return
            }
        }
        // If nothing was found, show the title of the system default sound.
        PelreVelApplication.instance.audioManager.getDefaultSound().also {
            binding.soundName.text = it?.title
        }
    }

    /**
     * Same matching as setCurrentSound, but for a non-null sound; when no title matches, the shown
     * name falls back to the default sound while selectedUri keeps its earlier value.
     */
    fun setSelectedSound(selectedSound: SystemSound) {
        for (sound: SystemSound in sounds) {
            if (sound.title == selectedSound.title) {
                selectedUri = sound.uri
                binding.soundName.text = sound.title
                return
            }
        }
        // If nothing was found, show the title of the system default sound.
        PelreVelApplication.instance.audioManager.getDefaultSound().also {
            binding.soundName.text = it?.title
        }
    }

    interface SoundSelectedListener {
        fun onSoundSelected(sound: SystemSound?)
    }

    class SoundChooserDialog : DialogFragment() {
        var chooser: SoundChooserView? = null
        /**
         * Dismissed and cleared of its chooser on every pause; because chooser is set only by
         * showSoundChooser, a dialog rebuilt without it would list no sounds.
         */
        override fun onPause() {
            super.onPause()
            chooser = null
            dismiss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(activity)
            val sounds = chooser?.sounds
            val occasions: Array<CharSequence?> =
                sounds?.map { sound -> sound.title }?.toTypedArray() ?: arrayOf()
            // A value of -1 leaves no item checked in the list.
            val selected = getSelectedIndex()
            val dialog = builder
                .setTitle("Select " + chooser?.binding?.soundLabel?.text)
                .setSingleChoiceItems(occasions, selected, SoundChooserDialogClickListener(this, 0))
                .setPositiveButton(getString(R.string.set_sound), SoundChooserDialogClickListener(this, 1))
                .setNegativeButton(getString(R.string.cancel), SoundChooserDialogClickListener(this, 2))
                .create()
            return dialog
        }

        /**
         * Returns the index of the first sound whose hasUri accepts selectedUri; the return inside
         * the inline forEach leaves the whole function. Gives -1 when there is no chooser or no
         * match.
         */
        fun getSelectedIndex(): Int {
            chooser?.sounds?.also { sounds ->
                sounds.indices.forEach { i ->
                    sounds[i].also { sound ->
                        if (sound.hasUri(chooser?.selectedUri)) {
                            return i
                        }
                    }
                }
            }
            return -1
        }

        companion object {
        }
    }

    companion object {
        private const val LOG_LEVEL = 0
        /**
         * Unwraps ContextWrapper layers through baseContext until it reaches an Activity; a chain
         * that ends in a non-wrapper context gives null.
         */
        fun getActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            }
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                return getActivity(context.baseContext)
            }
            return null
        }
    }
}
