/*
 * Handles clicks in a sound chooser dialog by kind: 0 previews the tapped sound, 1 confirms the
 * selection, and any other kind only dismisses the dialog. Previewing records the sound's URI on
 * the chooser and plays it, while confirming commits the sound at the dialog's selected index,
 * notifies the chooser's listener and then closes the dialog.
 */
package com.pelrevel.android.pelrevel.views

import android.content.DialogInterface

class SoundChooserDialogClickListener(val dialog: SoundChooserView.SoundChooserDialog, val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Play sound for position
                val chooser = dialog.chooser
                if (chooser != null) {
                    // which is the tapped row, used directly as the position in sounds.
                    val sound = chooser.sounds[which]
                    chooser.selectedUri = sound.uri
                    sound.play(chooser.context)
                }
            }
            1 -> {
                val chooser = dialog.chooser
                if (chooser != null) {
                    val sounds = chooser.sounds
                    // With no sounds loaded or no sound selected, confirm does nothing and the dialog stays open.
                    if (sounds != null && dialog.getSelectedIndex() in sounds.indices) {
                        val sound = sounds[dialog.getSelectedIndex()]
                        dialog.chooser?.setSelectedSound(sound)
                        dialog.chooser?.soundSelectedListener?.onSoundSelected(sound)

                        dialog.dismiss()
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }
}
