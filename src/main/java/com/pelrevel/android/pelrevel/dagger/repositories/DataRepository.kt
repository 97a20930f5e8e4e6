/*
 * Generic in-memory store of DataModel items matched by modelId. Every method except the hooks is
 * @Synchronized, but models itself is public, so code that reads it directly must lock the
 * instance. put and the getters copy items in and out. The hooks onAdded, onUpdated and onRemoved
 * run inside the lock after each change, and subclasses override them to post events.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.DataModel
import com.pelrevel.android.pelrevel.utils.Logging

abstract class DataRepository<T: DataModel> {

    /**
     * Kept in insertion order, with at most one entry per modelId as long as it is filled only
     * through put.
     */
    val models = ArrayList<T>()

    companion object {
        private const val TAG = "DataRepository"
    }

    @Synchronized
    fun putAll(list: List<T>) {
        list.forEach(this::put)
    }

    /**
     * Replaces the stored models with list: models whose id is not in list are removed (onRemoved
     * runs for each), then every item of list is put.
     */
    @Synchronized
    fun setList(list: List<T>) {
        // For example, with stored ids 1, 2, 3 and list ids 2, 4, ids 1 and 3 are removed, 2 is
        // updated and 4 is added.
        models.filter { old -> list.none { it.modelId == old.modelId } }.forEach { removeModel(it) }
        putAll(list)
    }

    @Synchronized
    fun clear() {
        // Drops every item without calling onRemoved, so no removal events are posted.
        models.clear()
    }

    @Synchronized
    open fun removeById(id: Long) {
        // Only the first match is removed, and onRemoved receives the stored object itself, not a
        // copy.
        val item = models.find { it.modelId == id }
        if(item != null) {
            models.remove(item)
            onRemoved(item)
        }
    }

    @Synchronized
    open fun removeModel(model: T) {
        removeById(model.modelId)
    }

    @Synchronized
    fun removeModels(dataList : List<*>) {
        // Each element must be a DataModel of this repository's type; any other element fails when
        // its modelId is read.
        dataList.forEach { removeModel(it as T) }
    }

    @Synchronized
    fun removeByIds(ids : List<*>) {
        // Each element must be a Number. toLong truncates, so 3.9 removes id 3.
        ids.forEach { removeById((it as Number).toLong()) }
    }


    @Synchronized
    fun getFirst(): T? {
        // Returns a copy of the oldest item, or null when the repository is empty.
        return models.firstOrNull()?.copy()
    }

    @Synchronized
    open fun getAllCopies(): ArrayList<T> {
        val list = ArrayList<T>()
        models.forEach{
            list.add(it.copy())
        }
        return list
    }

    @Synchronized
    fun getById(id: Long): T? {
        return models.find { it.modelId == id }?.copy()
    }

    @Synchronized
    fun getIdsNotIn(ids: List<*>): ArrayList<Long> {
        val result = ArrayList<Long>()
        models.forEach {
            // contains compares with equals, so ids must hold Long values: an Int 5 does not match
            // modelId 5L.
            if(!ids.contains(it.modelId)) {
                result.add(it.modelId)
            }
        }
        return result
    }

    @Synchronized
    fun size(): Int {
        return models.size
    }

    /**
     * All three hooks run while the caller holds this repository's lock, after the list has been
     * changed.
     */
    open fun onAdded(model: T) {
        Logging.v(TAG, "onAdded $model")
    }

    open fun onRemoved(model: T) {
        Logging.v(TAG, "onRemoved $model")
    }

    open fun onUpdated(model: T) {
        Logging.v(TAG, "onUpdated $model")
    }

    @Synchronized
    open fun put(model: T) {
        // important: we copy new item and store that
        val newItem = model.copy<T>()
        // Matched by modelId. An existing entry is replaced at its own index, which keeps the
        // order, and the hook receives a further copy, so it cannot change the stored item.
        val item = models.find { it.modelId == model.modelId }
        if(item != null) {
            val indexOf = models.indexOf(item)
            models[indexOf] = newItem
            onUpdated(newItem.copy())
        }
        else {
            models.add(newItem)
            onAdded(newItem.copy())
        }
    }

    @Synchronized
    fun putFirst(model: T) {
        // Only index 0 is touched: an empty store gets the item added, otherwise the first item is
        // overwritten whatever its modelId, which can leave two entries with the same id.
        val newItem = model.copy<T>()
        if(models.isEmpty()) {
            models.add(newItem)
            onAdded(newItem.copy())
        }
        else {
            models[0] = newItem
            onUpdated(newItem.copy())
        }
    }
}
