/*
 * Holds Tablet models and returns copies sorted by name.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.Tablet

class TabletConfigDataRepository : DataRepository<Tablet>() {

    /**
     * Compares names with String <=, so uppercase letters sort before lowercase.
     */
    val sorter = Comparator<Tablet>{ a, b ->
        // sort alphabetically ascending
        return@Comparator if (a?.name == b?.name) 0 else if(a?.name!! <= b?.name!!) -1 else 1
    }

    override fun getAllCopies(): ArrayList<Tablet> {
        val models = super.getAllCopies()
        // Sorts the list returned by the base call in place.
        models.sortWith(sorter)
        return models
    }

    companion object {
        const val defaultSort = 0
    }
}
