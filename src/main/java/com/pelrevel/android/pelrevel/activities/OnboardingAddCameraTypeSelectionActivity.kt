/*
 * Routes the type choice to the onboarding add-camera screen, passing the type, possibly null, as
 * the "type" extra.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent

class OnboardingAddCameraTypeSelectionActivity :
    AddCameraTypeSelectionActivity() {

    companion object {}

    override fun launchAddCamera(type: AddCameraTypeSelectionActivity.EquipmentType?) {
        val intent = Intent(this, OnboardingAddCameraActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }
}
