/*
 * Shows cameras like CameraCard but always in grid mode, replacing the base spacing with the
 * padding_12dp dimension after the base setup has run.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.util.AttributeSet
import com.pelrevel.phone.R

class CameraMasterCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CameraCard(context, attrs) {
    override fun setupContent() {
        super.setupContent()
        val pad12dp = resources.getDimension(R.dimen.padding_12dp)
        val grid = binding.cameraGridLayout
        grid.horizontalSpacing = pad12dp
        grid.verticalSpacing = pad12dp
    }

    override val isGridMode: Boolean
        get() = true

}
