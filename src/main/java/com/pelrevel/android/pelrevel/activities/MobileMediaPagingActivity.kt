/*
 * Shows a swipeable pager of media pages around one requested item, which is identified by a
 * camera id and a manifest id taken from the launch intent or from saved state. onCreate reads
 * those ids. onResume registers on the event bus, asks mediaProvider for the surrounding list, and
 * then either refreshes the existing adapter or creates one and jumps to the matching page. A
 * page-change listener keeps the ids pointing at the visible page, so saved state and deletion
 * checks follow the user's swipes. Bus registration is paired across onResume and onPause, so
 * deletion events arrive only while the activity is in the foreground.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.databinding.ActivityMobileMediaPagingContentBinding
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.fragments.MediaPageFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

/**
 * Media viewer paging controller.
 */
class MobileMediaPagingActivity : BaseActivity() {

    /**
     * Together with cameraId, this names the media currently on screen.
     */
    private var manifestId: String? = null
    /**
     * Reads as -1 when neither the intent nor saved state carries a value, and stays 0 until
     * onCreate runs.
     */
    private var cameraId: Long = 0
    /**
     * Forwarded unchanged to getBeforeAndAfter and kept across recreation.
     */
    private var extraAllCameras: Boolean = false

    /**
     * Enabled from creation, so it takes every back press dispatched while this activity is at
     * least started.
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Requests portrait before finishing, but only when the device is not a large
                // screen.
                if (!ApplicationStateManager.getSharedInstance().isLargeScreen) this@MobileMediaPagingActivity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                finish()
            }
        }

    private lateinit var binding: ActivityMobileMediaPagingContentBinding

    /**
     * Replaced wholesale on each onResume; the adapter reads it directly for its count and its
     * items.
     */
    var mediaList: List<MediaDataHolder> = listOf()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only when rotation is handled in place rather than by recreating the activity.
        updateScreenOrientation()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileMediaPagingContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hidden at creation in every orientation; updateScreenOrientation shows the bars again in
        // portrait.
        ViewUtils.hideSystemUi(this)


        onBackPressedDispatcher.addCallback(this, backPressCallback);


        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The bounds check guards against the list being replaced with a shorter one.
                // Tracking both ids here lets the save state and the delete check follow the
                // page actually on screen.
                if (mediaList.size > position) {
                    this@MobileMediaPagingActivity.manifestId = mediaList[position].manifestId
                    this@MobileMediaPagingActivity.cameraId = mediaList[position].cameraId
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Saved state takes priority over the intent, so after recreation the viewer reopens on
        // the page last swiped to rather than the one first requested.
        if (savedInstanceState != null) {
            this.manifestId = savedInstanceState.getString("manifestId")
            this.cameraId = savedInstanceState.getLong("cameraId", -1)
            this.extraAllCameras = savedInstanceState.getBoolean("extraAllCameras", false)
        } else {
            this.manifestId = this.intent.getStringExtra("manifestId")
            this.cameraId = this.intent.getLongExtra("cameraId", -1)
            this.extraAllCameras = this.intent.getBooleanExtra("extraAllCameras", false)
        }

    }


    @Subscribe
    fun onMediaDeletedEvent(event: MediaDeletedEvent) {
        // Both ids must match, so deleting another item in the list leaves the viewer open.
        if (event.cameraId == this.cameraId && event.manifestId == this.manifestId) {
            this.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registration happens before the list is reloaded, and stays active until onPause.
        BusProvider.instance.register(this)

        // Reloaded on every resume and built around the current ids, so after swipes the list
        // centres on the page last viewed.
        this.mediaList = this.mediaProvider.getBeforeAndAfter(
            this.cameraId,
            this.manifestId,
            777,
            this.extraAllCameras
        );

        // On later resumes the adapter already exists and is only told that the data changed; no
        // page is re-selected.
        binding.viewPager.adapter?.let {
            it.notifyDataSetChanged()
        } ?: run {
            // First resume only. For example, if the requested item sits at index 3 of the list,
            // setCurrentItem(3, false) jumps there without animation; if nothing matches, the
            // pager stays on page 0.
            binding.viewPager.adapter = MyPagerAdapter(supportFragmentManager)

            // Select the page of the requested media.
            mediaList.forEachIndexed { index, mediaDataHolder ->
                if (mediaDataHolder.cameraId == this.cameraId
                    && mediaDataHolder.manifestId == this.manifestId
                ) {
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These are the ids of the page on screen, which may differ from the intent's after
        // swipes.
        outState.putString("manifestId", this.manifestId)
        outState.putLong("cameraId", this.cameraId)
        outState.putBoolean("extraAllCameras", this.extraAllCameras)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        Logging.LOG_LEVEL
        val actionBar: ActionBar? =
            supportActionBar
        // Skipped when the theme provides no action bar.
        actionBar?.let {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_cameras)
            invalidateOptionsMenu()
        }
    }

    /**
     * Applies the screen layout for the current orientation.
     */
    override fun updateScreenOrientation() {

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logging.LOG_LEVEL
        } else {
            Logging.LOG_LEVEL
        }

        // Landscape hides the system bars; portrait and any other orientation shows them.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewUtils.hideSystemUi(this)
        } else {
            ViewUtils.showSystemUi(this)
        }
    }

    /**
     * Media Page holder for fragments.
     */
    inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Reads mediaList at call time, so the position must be below the current getCount.
         */
        override fun getItem(position: Int): Fragment {
            val mediaDataHolder: MediaDataHolder = mediaList[position];

            // Each page fragment receives only its item's two ids as arguments.
            return bundleOf(
                "cameraId" to mediaDataHolder.cameraId,
                "manifestId" to mediaDataHolder.manifestId
            ).let { args ->
                MediaPageFragment().apply {
                    arguments = args
                }
            }
        }

        // Returns total number of pages
        override fun getCount(): Int {
            return mediaList.size
        }

        override fun getItemPosition(`object`: Any): Int {
            return if (mediaList.indexOf(`object`) == -1) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED
        }

        // Returns the page title
        override fun getPageTitle(position: Int): CharSequence {
            // Positions are zero-based, so the first page is titled "Page 0".
            return "Page $position"
        }
    }

    companion object {

        /**
         * Writes the same three extras that onCreate reads; the keys must stay in sync with
         * onCreate and onSaveInstanceState.
         */
        fun start(
            context: FragmentActivity,
            cameraId: Long,
            manifestId: String?,
            extraAllCameras: Boolean
        ) {
            context.startActivity(
                Intent(context, MobileMediaPagingActivity::class.java)
                    .putExtra("cameraId", cameraId)
                    .putExtra("manifestId", manifestId)
                    .putExtra("extraAllCameras", extraAllCameras)
            )
        }
    }
}
