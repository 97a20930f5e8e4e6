/*
 * Card that shows a list of device-health items as pages of grids in a ViewPager. setupContent
 * creates the adapter, links the pager and page indicator, and calls onDataRefreshed and then
 * reloadData. reloadData fetches items from getGridItemInfoList, either inline or on the AsyncTask
 * thread pool, and ends in refreshPages. refreshPages compares the needed page count with the
 * adapter's grids: it rebuilds every grid when the count differs and refills the existing ones
 * otherwise. In pager mode each page holds one row of getColumnCount items; otherwise the row
 * count grows so every item fits on one page.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.pelrevel.android.pelrevel.cards.adapters.CardPagerAdapter
import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemClickListener
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemLongClickListener
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemOptionListener
import com.pelrevel.android.pelrevel.databinding.ViewPagerGridBinding
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import kotlin.math.ceil

abstract class CardPagerView : CardView, ViewPager.OnPageChangeListener {
    lateinit var binding: ViewPagerGridBinding
    @JvmField
    var pagerMode = true
    open var verticalSpacing:Int = 0
    open var horizontalSpacing:Int = 0
    var adapter: CardPagerAdapter<CardGrid>? = null
    @JvmField
    var dataList: List<ProvidesDeviceHealth>? = null

    /**
     * Chooses the background or inline path in reloadData.
     */
    private var asyncLoading = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs)

    open fun getHeaderViewHolder(): ViewGroup = binding.headerViewHolder
    abstract fun getColumnCount():Int
    @Suppress("MemberVisibilityCanBePrivate")
    open fun createGrid():CardGrid = CardGridLayout(context)
    /**
     * Example: outside pager mode, 7 items and 3 columns give ceil(7 / 3) = 3 rows; pager mode or
     * a null list gives 1.
     */
    private fun getRowCount():Int = if(dataList != null && !pagerMode) ceil((dataList?.size?.times(1f) ?: 1f) / getColumnCount()).toInt() else 1
    /**
     * Also stores the inflated binding, so this must run before setupContent and every other
     * method that touches binding.
     */
    override fun createContentLayout(layout: FrameLayout): LinearLayout = ViewPagerGridBinding.inflate(getLayoutInflater()!!, layout, false).also { binding = it }.root
    override fun setupContent() {
        adapter = CardPagerAdapter<CardGrid>().also {
            binding.run {
                viewPager.adapter = it
                pageIndicatorView.setViewPager(viewPager)
                viewPager.addOnPageChangeListener(this@CardPagerView)
            }
        }
        onDataRefreshed()
        reloadData()
    }
    open fun getDataList(): List<ProvidesDeviceHealth>? = dataList
    @Suppress("MemberVisibilityCanBePrivate")
    abstract fun getGridItemInfoList():List<ProvidesDeviceHealth>
    fun refreshPages() {
        // Both the adapter and its views list must be non-null here, so this works only after
        // setupContent.
        val itemCount = adapter!!.views!!.size
        val pageCount = if(dataList != null) {
            val itemSize = dataList!!.size
            val gridCapacity = getColumnCount() * getRowCount()
            when {
                gridCapacity > 0 -> {
                    // An empty list still counts as one item and needs one page. Example in pager
                    // mode with 3 columns: capacity is 3, so 7 items give 7 / 3 = 2 with remainder
                    // 1, which makes 3 pages. Outside pager mode the capacity is 3 * 3 = 9, which
                    // makes one page.
                    val realItemSize = if(itemSize < 1) 1 else itemSize
                    var count = realItemSize / gridCapacity
                    if(realItemSize % gridCapacity > 0) count++
                    count
                }
                else -> 0
            }
        } else {
            0
        }

        // A changed page count recreates every grid and its listeners; an equal count only hands
        // new item lists to the existing grids.
        if(itemCount != pageCount) {
            rebuildGrids()
        } else {
            updateGridItems()
        }
        invalidate()
    }

    abstract fun onItemClicked(position: Int)
    abstract fun onItemLongClicked(position: Int)
    open fun getGridItemOptionListener(): GridItemOptionListener? = null
    abstract fun onDataRefreshed()
    open fun setAsyncLoading(async:Boolean) {
        asyncLoading = async
    }
    fun reloadData() {
        // Does nothing before setupContent has created the adapter.
        if(adapter != null) {
            if (asyncLoading) {
                @Suppress("DEPRECATION")
                object : AsyncTask<Void, Void, List<ProvidesDeviceHealth>>() {
                    /**
                     * Runs off the main thread, so getGridItemInfoList must not touch views; the
                     * result is assigned and applied only in onPostExecute on the main thread.
                     * Overlapping reloads each apply their result, so the last one to finish wins.
                     */
                    override fun doInBackground(vararg params: Void?): List<ProvidesDeviceHealth>? {
                        return getGridItemInfoList()
                    }
                    override fun onPostExecute(result: List<ProvidesDeviceHealth>?) {
                        super.onPostExecute(result)
                        this@CardPagerView.dataList = result
                        this@CardPagerView.refreshPages()
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                dataList = getGridItemInfoList()
                refreshPages()
            }
        }
    }
    open fun rebuildGrids() {
        adapter?.run {
            val gridDataSource = dataList
            val dataIterator = gridDataSource?.iterator()
            val viewList = ArrayList<CardGrid>()
            dataIterator?.run {
                while (hasNext()) {
                    val pageItems = ArrayList<ProvidesDeviceHealth>()
                    // Each page takes up to capacity items from the shared iterator, and the last
                    // page may be short; with 7 items and capacity 3 the pages hold 3, 3 and 1.
                    for (i in 0 until getColumnCount() * getRowCount()) {
                        if (hasNext()) {
                            pageItems.add(next())
                        }
                    }
                    viewList.add(createGrid().apply {
                        setMinimumRowCount(this@CardPagerView.getRowCount())
                        setNumColumns(this@CardPagerView.getColumnCount())
                        setHorizontalSpacing(this@CardPagerView.horizontalSpacing)
                        setVerticalSpacing(this@CardPagerView.verticalSpacing)
                        setItems(pageItems)
                        setGridItemClickListener(object : GridItemClickListener {
                            override fun onItemClick(
                                cellView: View?,
                                clickedView: View?,
                                item: ProvidesDeviceHealth
                            ) {
                                // The position is looked up at click time in the current dataList
                                // by equals, taking the first match; -1 is passed when the item is
                                // gone or dataList is null.
                                val pos = dataList?.run {
                                    for(i in 0 until size) {
                                        if(this[i] == item) {
                                            return@run i
                                        }
                                    }
                                    -1
                                } ?: -1
                                this@CardPagerView.onItemClicked(pos)
                            }
                        })
                        setGridItemLongClickListener(object : GridItemLongClickListener {
                            override fun onItemLongClick(item: ProvidesDeviceHealth) {
                                // Same lookup as for clicks, against the list current at
                                // long-click time.
                                val pos = dataList?.run {
                                    for(i in 0 until size) {
                                        if(this[i] == item) {
                                            return@run i
                                        }
                                    }
                                    -1
                                } ?: -1
                                this@CardPagerView.onItemLongClicked(pos)
                            }
                        })
                        setGridItemOptionListener(this@CardPagerView.getGridItemOptionListener())
                    })
                }
            }
            views = viewList
            notifyDataSetChanged()
            // Setting the adapter again after replacing views makes the pager repopulate its pages
            // from the new list.
            binding.viewPager.adapter = adapter
            // The indicator is hidden only when there is exactly one page, and its dots are
            // rebuilt whenever it is shown.
            if(views!!.size == 1) {
                hidePagination()
            } else {
                showPagination()
                binding.pageIndicatorView.rebuildDots()
            }
        }
    }
    fun updateGridItems() {
        // Returns silently when there are no grids or no data; the number of grids is not changed
        // here.
        val cardGrids: List<CardGrid> = adapter!!.views ?: return
        val gridDataSource: List<ProvidesDeviceHealth> = dataList ?: return
        var count = 0
        cardGrids.forEach {
            val size = getColumnCount() * getRowCount()
            val pageItems = ArrayList<ProvidesDeviceHealth>()
            var j = 0
            while(true) {
                // Fills the grids in order with consecutive chunks of up to capacity items. Grids
                // past the end of the data get empty lists, and spacing and listeners stay as
                // rebuildGrids set them.
                if (j < size && count <= gridDataSource.size - 1) {
                    pageItems.add(gridDataSource[count++])
                    j++
                    continue
                }
                break
            }
            it.setMinimumRowCount(getRowCount())
            it.setNumColumns(getColumnCount())
            it.setItems(pageItems)
        }
    }
    fun showPagination() {
        binding.pageIndicatorView.visibility = View.VISIBLE
        binding.paginationViewBorder.visibility = View.VISIBLE
    }
    fun hidePagination() {
        binding.pageIndicatorView.visibility = View.GONE
        binding.paginationViewBorder.visibility = View.GONE
    }
    override fun onPageSelected(i1: Int) {}
    override fun onPageScrolled(i1: Int, v: Float, i2: Int) {}
    override fun onPageScrollStateChanged(i1: Int) {}
    open fun setPagerMode(mode: Boolean) {
        // Only a real change rebuilds, since the number of rows per page depends on pagerMode.
        if (pagerMode != mode) {
            pagerMode = mode
            rebuildGrids()
            updateGridItems()
        }
    }
    open fun setHeader(vararg views: View?) {
        // Replaces the header's children with the non-null views in order; a view that already has
        // a parent makes addView throw IllegalStateException.
        binding.headerViewHolder.removeAllViews()
        views?.forEach { view ->
            view?.run {
                binding.headerViewHolder.addView(this)
            }
        }
    }
}
