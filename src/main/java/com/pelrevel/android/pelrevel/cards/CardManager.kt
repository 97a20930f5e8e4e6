/*
 * Holds the card builders and chooses which card to show as the master card, based on the
 * subscriber's services, a saved preference and per-card enabled flags. Providers are injected
 * before the two builder lists are built, and setCardOrder stores dashboard positions in a
 * separate preference file.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.content.SharedPreferences
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import javax.inject.Inject

class CardManager
{
    @Inject lateinit var appPreferenceProvider: AppPreferenceProvider
    @Inject lateinit var barrierProvider: BarrierProvider
    @Inject lateinit var cameraProvider: CameraProvider
    @Inject lateinit var haToggleDeviceProvider: HAToggleDeviceProvider
    @Inject lateinit var subscriberServiceProvider: SubscriberServiceProvider
    @Inject lateinit var thermostatProvider: ThermostatProvider

    // Property initializers run before init, so both preference files are opened before injection.
    // PelreVelApplication.instance must already be set.
    val enabledPrefs: SharedPreferences = PelreVelApplication.instance
        .getSharedPreferences("EnabledPrefs", Context.MODE_PRIVATE)
    val orderPrefs: SharedPreferences = PelreVelApplication.instance
        .getSharedPreferences("CardOrderPrefs", Context.MODE_PRIVATE)

    val masterCards: List<CardBuilder>
    val cards: List<CardBuilder>

    init
    {
        // Must run before the lists below, since each builder captures a lateinit provider and
        // reading one before injection throws.
        PelreVelApplication.appComponent.inject(this)

        masterCards = listOf(
            CameraMasterCardBuilder(cameraProvider),
            HistoryMasterCardBuilder()
        )

        cards = listOf(
            CameraCardBuilder(cameraProvider),
            HistoryCardBuilder("HistoryCard"),
            LightsCardBuilder(haToggleDeviceProvider),
            LocksCardBuilder(haToggleDeviceProvider),
            BarriersCardBuilder(barrierProvider),
            ThermostatCardBuilder(thermostatProvider)
        )
    }

    // Returns the saved card if it is an available regular card, otherwise the first enabled and
    // available master card, or null. Example: a saved LightsCard that is available is returned; a
    // saved CameraCard matches the camera master card's name, so the regular camera card is
    // skipped and the master list decides.
    fun selectBuilder(): CardBuilder?
    {
        val subscriber = subscriberServiceProvider.find()
        val name = appPreferenceProvider.getString("pref_master_card", "")
        // A saved regular card is only used when the name doesn't belong to a master card
        if (findBuilder(name, masterCards) == null)
        {
            val builder = findBuilder(name, cards)
            if (builder != null && builder.isAvailable(subscriber))
            {
                return builder
            }
        }
        return masterCards.find {
            // A missing enabled flag counts as enabled, so only a stored false excludes a master
            // card.
            enabledPrefs.getBoolean(it.name, true) &&
            it.isAvailable(subscriber)
        }
    }

    // Saves each builder's position under its name, read back by the dashboard's card ordering.
    fun setCardOrder(builders: List<CardBuilder>)
    {
        val editor = orderPrefs.edit()
        // Positions start at 0 in list order; a repeated name keeps its last index, and builders
        // left out keep their earlier positions.
        builders.forEachIndexed { index, builder -> editor.putInt(builder.name, index) }
        editor.apply()
    }

    companion object
    {
        const val DEFAULT_INDEX = 0

        // Returns the first builder whose name equals the given one; a null name matches nothing
        // because builder names are non-null.
        fun findBuilder(name: String?, cards: List<CardBuilder>): CardBuilder?
        {
            for (builder in cards)
            {
                if (builder.name == name)
                {
                    return builder
                }
            }
            return null
        }
    }
}
