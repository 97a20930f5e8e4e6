package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity
import com.pelrevel.android.pelrevel.activities.ResetControllerActivity
import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity
import com.pelrevel.android.pelrevel.views.SoundChooserView

/**
 * Row taps of the hub's advanced settings list. kind picks the Z-Wave flow that opens: 0 general
 * exclusion, 1 general inclusion, 2 reset controller, 3 learn mode. The row's context wraps the host
 * activity (the settings dialog's theme).
 */
class AdvancedSettingsItemClickListener(private val viewHolder: RecyclerView.ViewHolder, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = SoundChooserView.getActivity(viewHolder.itemView.context)!!
        when (kind) {
            0 -> GeneralExclusionActivity.start(activity)
            1 -> AddHaDeviceProgressActivity.startWithUnknownType(activity)
            2 -> ResetControllerActivity.start(activity)
            else -> ZWaveLearnModeActivity.start(activity)
        }
    }
}
