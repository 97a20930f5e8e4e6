package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.Window

class WindowDataRepository: DataRepository<Window>() {

    /**
     * An id alone does not identify a window, so removal by id is refused; use removeModel.
     */
    override fun removeById(id: Long) {
        throw UnsupportedOperationException("Cannot identify Window with only id.")
    }

    // a window is identified by both its id and its camera
    @Synchronized
    override fun removeModel(model: Window) {

        // The break right after remove stops iteration over a list changed mid-loop; onRemoved
        // gets the caller's model, not the stored one.
        for (window in models) {
            if (window.modelId == model.modelId && window.cameraId == model.cameraId) {
                models.remove(window)
                onRemoved(model)
                break
            }
        }
    }

    @Synchronized
    override fun put(model: Window) {
        val copy = model.copy() as Window
        var replaced = false
        val size = models.size;
        for (i in 0 until size) {
            val m = models[i]
            // Matching is on modelId and cameraId together; the first match is replaced in place,
            // keeping its position.
            if (m.modelId == copy.modelId && m.cameraId == copy.cameraId) {
                models[i] = copy
                replaced = true
                onUpdated(copy.copy() as Window)
                break
            }
        }
        // No window shares both modelId and cameraId, so it is appended and announced as new.
        if (!replaced) {
            models.add(copy)
            onAdded(copy)
        }
    }
}
