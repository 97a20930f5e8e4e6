/*
 * Pages a fixed list of views, using each view itself as the page object: it is added to the
 * container when instantiated and removed when destroyed. Every element of views must be a View,
 * or instantiateItem throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.cards.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class CardPagerAdapter<T> : PagerAdapter() {
    var views: List<T> = emptyList()

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = views[position] as View
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val v = item as View
        v.apply {
            container.removeView(this)
        }
    }
}
