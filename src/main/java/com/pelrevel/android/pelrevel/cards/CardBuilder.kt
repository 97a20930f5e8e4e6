/*
 * Base for card builders: subclasses supply a view, a sizing spec and an availability test, keyed
 * by name.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.database.SubscriberServices

abstract class CardBuilder (val name: String)
{
    abstract fun createView(context: Context): CardView

    abstract fun cardSpec(): CardSpec

    abstract fun isAvailable(services: SubscriberServices?): Boolean

    /**
     * Equal only when both runtime class and name match, so two builders with the same name but
     * different classes differ; hashCode uses name alone, which stays consistent with this.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardBuilder

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int
    {
        return name.hashCode()
    }

    companion object
    {
    }

}
