/*
 * Tracks which cards of the attached CardContainer are on screen during scrolling, and fades the
 * scroll arrow as the view moves down. On each scroll change it visits every card in every
 * container and calls a ScrollBoundAware card only when its visibility flips. The owner sets
 * cardContainer and scrollArrow, and either may be null, in which case that step is skipped.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView

import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.cards.CardContainer
import com.pelrevel.android.pelrevel.interfaces.ScrollBoundAware

class DashboardScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(
    context,
    attrs
) {
    var scrollArrow: ImageView? = null
    var cardContainer: CardContainer? = null

    fun setMasterContainerView(masterContainerView: DashboardMasterContainer?) {}
    
    // focus requests coming from a WebView are ignored
    override fun requestChildFocus(child: View, focused: View) {
        if (focused is WebView) {
            return
        }
        super.requestChildFocus(child, focused)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (cardContainer != null) {
            val containers =
                if (cardContainer != null) (cardContainer as CardContainer).containers else null
            // The size of containers, not the child count, sets how many children are visited;
            // each child at those indexes must be a ViewGroup holding cards, or the cast below
            // throws.
            val containerCount = containers?.size ?: 0
            if (cardContainer != null) {
                for (i in 0 until containerCount) {
                    val viewGroup = cardContainer!!.getChildAt(i)
                    if (viewGroup != null) {
                        val cardViewContainer = viewGroup as ViewGroup
                        val cardViewCount = cardViewContainer.childCount
                        for (j in 0 until cardViewCount) { // go through items in each container
                            val cardView = cardViewContainer.getChildAt(j)
                            if (cardView is ScrollBoundAware) {
                                // getLocalVisibleRect fills the rect with the card's visible part
                                // and returns whether any part of it is on screen.
                                val inBound = cardView.getLocalVisibleRect(
                                    Rect(
                                        scrollX, scrollY, scrollX + width, scrollY + height
                                    )
                                )
                                val scrollBoundAware = cardView as ScrollBoundAware
                                // Only changes of state fire a callback; scrolling while a card
                                // stays visible or hidden calls nothing, since isViewInBound holds
                                // the last state.
                                if (inBound && !scrollBoundAware.isViewInBound) {
                                    scrollBoundAware.onViewInBound()
                                } else if (!inBound && scrollBoundAware.isViewInBound) {
                                    scrollBoundAware.onViewOutOfBound()
                                }
                            }
                        }
                    } else {
                        throw IndexOutOfBoundsException("Index: " + i + ", Size: " + cardContainer!!.childCount)
                    }
                }
            }
        }
        // Opacity drops linearly over the first 90dp of scroll: at 45dp alpha is 0.5, and at 90dp
        // or more it reaches 0.
        var alpha =
            1f - (scrollY.toFloat() / TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                90f,
                resources.displayMetrics
            ))
        // Clamping keeps alpha in 0..1 past 90dp or with a negative scrollY.
        if (alpha < 0) {
            alpha = 0f
        }
        if (alpha > 1) {
            alpha = 1f
        }
        if (scrollArrow != null) {
            scrollArrow!!.alpha = alpha
        }
    }

    init {
        if (attrs != null) {
            // read the styled attributes declared for this view
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.DashboardScrollView)
            val gradient = attributes.getBoolean(R.styleable.DashboardScrollView_showGradient, false)
            attributes.recycle()
        }
    }
}
