/*
 * Provides the keypad naming step on top of `NameStepFragment`, supplying keypad-specific header
 * and tip strings. A name is rejected only when a keypad with a different `modelId` already has
 * it. Keeping this keypad's own current name passes, because the found keypad's id equals
 * `viewModel.deviceId`.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.os.Bundle
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupKeypadNameFragment : NameStepFragment() {

  @Inject lateinit var keypadProvider: KeypadProvider

  /**
   * Each getter calls `getString` on every access, so these are read only while the fragment is
   * attached.
   */
  override val headerTitle get() = getString(R.string.keypad_header_title)

  override val headerDescription get() = getString(R.string.keypad_header_description)

  override val infoDescription get() = getString(R.string.name_your_keypad_tip)

  override val infoTitle get() = getString(R.string.tip_for_you)

  // True unless another keypad already uses this name
  override fun isValidName(name: String) = this.keypadProvider.findByName(name)?.let { it.modelId == viewModel.deviceId } ?: true

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before `super.onCreate` so `keypadProvider` is ready before `isValidName` can
    // be called.
    PelreVelApplication.appComponent.inject(this)
    super.onCreate(savedInstanceState)
  }
}
