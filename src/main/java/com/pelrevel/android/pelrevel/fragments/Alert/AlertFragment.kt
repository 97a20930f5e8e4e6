/*
 * Serves as the shared base for the alert setup steps. It inflates the common list layout and
 * hands the list and the grey, occurs and does-not-occur buttons to subclasses through fields. It
 * fills the title, the optional description and the list adapter from the abstract and open hooks.
 * Subclasses must call injectDependencies before touching the injected fields, and must call
 * super.onCreateView before using the view fields. Each view creation also hides the soft keyboard
 * and fades out any leftover alternate dialog sentence.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.AlertsListLayoutBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.TriggerHelper
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import javax.inject.Inject

abstract class AlertFragment : Fragment() {
    /**
     * The lambda inflates with the fragment's own layoutInflater; the container given to
     * onCreateView is not passed.
     */
    val binding: AlertsListLayoutBinding by lifecycleViewBinding { AlertsListLayoutBinding.inflate(layoutInflater) }
    /**
     * These are filled only when injectDependencies runs. As lateinit properties, reading any of
     * them earlier throws.
     */
    @Inject lateinit var alertProvider: AlertProvider
    @Inject lateinit var cameraProvider: CameraProvider
    @Inject lateinit var triggerHelper: TriggerHelper
    @Inject lateinit var userProvider: UserProvider
    @Inject lateinit var userTypeHelper: UserTypeHelper
    /**
     * Assigned from the binding in onCreateView, so subclasses may read these only after calling
     * super.onCreateView.
     */
    lateinit var fragmentList: ListView
    lateinit var greyButton: Button
    lateinit var occursButton: Button
    lateinit var doesNotOccurButton: Button
    lateinit var adapter: BaseAdapter
    /**
     * Must be assigned before a subclass reads its configuration in onCreateView or onStart, since
     * an unassigned lateinit throws on read.
     */
    lateinit var navigationController: AlertNavigationController
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.root.setPadding(0, 0, 0, 0)
        fragmentList = binding.alertListLayout.detailsList
        binding.titleTextView.text = getActionTitle()
        greyButton = binding.alertListLayout.greyButton
        occursButton = binding.alertListLayout.occursButton
        doesNotOccurButton = binding.alertListLayout.doesNotOccurButton
        
        // The description shows only when getAlternateText returns non-blank text. A null or blank
        // result falls through to GONE.
        binding.descriptionTextView.apply {
            getAlternateText()?.let {
                if (!it.isNullOrBlank()) {
                    visibility = View.VISIBLE
                    text = it
                    return@apply
                }
            }
            
            visibility = View.GONE
        }
        
        // Called on every view creation, and the result is bound to the list right away.
        adapter = createAdapter()

        fragmentList.adapter = adapter
        
        // Hides any open soft keyboard for this window whenever the step's view is created.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        
        // Runs on each view creation, so alternate text left from an earlier step fades out.
        clearAlternateText()
        return binding.root
    }
    
    abstract fun createAdapter(): BaseAdapter
    abstract fun getActionTitle(): String
    /**
     * Defaults to null, so the description stays hidden unless a subclass overrides this.
     */
    open fun getAlternateText(): String? = null

    override fun onStart() {
        super.onStart()
        // Hidden on every start. Subclasses that call super.onStart keep it hidden.
        greyButton.visibility = View.GONE
    }

    fun clearAlternateText() {
        val text = binding.alternateDialogSentenceTextView.text
        
        // Animates only when there is text. For example, a non-empty sentence fades from alpha 1
        // to 0 over 300 ms with acceleration, and the frame is then made INVISIBLE (keeping its
        // space) and the text emptied, so the next call does nothing.
        if ((text != null) && (text.isNotEmpty())) {
            val animation = AlphaAnimation(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                startOffset = 0
                duration = 300
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        binding.alternateDialogFrameLayout.visibility = View.INVISIBLE
                        binding.alternateDialogSentenceTextView.text = ""
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }

            // Cancels any fade still attached before the new one is set and started.
            binding.alternateDialogFrameLayout.clearAnimation()
            binding.alternateDialogFrameLayout.setAnimation(animation)
            animation.start()
        }
    }

    /**
     * Stored in each list row's tag so rows can be reused and found again; AlertDetailsFragment
     * fills only rootLayout and messageTextView.
     */
    class ViewHolder {
        var rootLayout: RelativeLayout? = null
        var messageTextView: TextView? = null
        var iconView: ImageView? = null
        var secondaryIconView: ImageView? = null
    }

    /**
     * Must run before any injected field is read; AlertDetailsFragment calls it from its init
     * block.
     */
    fun injectDependencies() {
        PelreVelApplication.getAppComponent().inject(this)
    }
}
