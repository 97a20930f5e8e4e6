package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.QuarizoUpdatedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.utils.BusProvider

class QuarizoDataRepository() : DataRepository<Quarizo>() {

    /**
     * Orders by name ascending; equal names give 0, so sortWith, being stable, leaves their
     * existing order unchanged.
     */
    val sorter = Comparator<Quarizo>{ a, b ->
        // sort alphabetically ascending
        return@Comparator if (a?.name == b?.name) 0 else if(a?.name!! <= b?.name!!) -1 else 1
    }

    /**
     * Copies always come back sorted by name on every call.
     */
    override fun getAllCopies(): ArrayList<Quarizo> {
        val models = super.getAllCopies()
        models.sortWith(sorter)
        return models
    }

    /**
     * The bus event is posted after the base handling, carrying only modelId and the QUARIZO type.
     */
    override fun onAdded(model: Quarizo) {
        val newQuarizo = model
        super.onAdded(newQuarizo)
        BusProvider.getInstance().post(
                NewDeviceAvailableEvent(
                        newQuarizo.modelId,
                        DeviceType.QUARIZO))
    }

    /**
     * The name travels with the deletion event, so subscribers need not look the quarizo up after
     * removal.
     */
    override fun onRemoved(model: Quarizo) {
        val removedQuarizo = model
        super.onRemoved(removedQuarizo)
        BusProvider.getInstance().post(
                DeviceDeletedEvent(
                        DeviceType.QUARIZO,
                        removedQuarizo.modelId,
                        removedQuarizo.name))
    }

    /**
     * Only the modelId is posted; subscribers reload the quarizo to see new values.
     */
    override fun onUpdated(model: Quarizo) {
        val updatedQuarizo = model
        super.onUpdated(updatedQuarizo)
        BusProvider.getInstance().post(QuarizoUpdatedEvent(updatedQuarizo.modelId))
    }

    companion object {
        const val defaultSort = 0
    }
}
