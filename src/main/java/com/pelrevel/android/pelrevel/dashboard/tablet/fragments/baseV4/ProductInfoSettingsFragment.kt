/*
 * Shows the name and model number of one base, chosen by the "deviceId" fragment argument, under
 * the device settings title. Nothing here is editable, so hasChanges always returns false and
 * saveChanges does nothing.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.databinding.FragmentV4hubProductInfoBinding
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.phone.R
import javax.inject.Inject

class ProductInfoSettingsFragment : BaseV4HubSettingsFragment<FragmentV4hubProductInfoBinding>() {

    @Inject lateinit var baseProvider: BaseProvider

    override fun hasChanges(): Boolean {
        return false
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentV4hubProductInfoBinding = FragmentV4hubProductInfoBinding.inflate(inflater)

    override fun prepareViews() {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun saveChanges() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationBar.apply {
            // The info icon is set with a null listener, so tapping it does nothing on this
            // screen.
            setRightImageWithListener(R.drawable.ic_info,null)
            setTitleRes(R.string.device_settings)
        }

        // A missing argument bundle or key falls back to id 0L, which is passed to findById
        // unchanged.
        val baseId = arguments?.getLong("deviceId") ?: 0L
        val base = baseProvider.findById(baseId) as Base?
        base?.let {
            binding.productName.text = resources.getString(R.string.product_name, it.name)
            binding.productModelName.text =
                resources.getString(R.string.product_model_name, it.modelNumber)
        }
    }

    companion object
}
