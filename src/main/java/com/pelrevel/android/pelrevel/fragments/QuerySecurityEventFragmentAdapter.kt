/*
 * Shows a list of security events grouped under sticky day headers, using the StickyListHeaders
 * adapter contract on top of an ArrayAdapter. getHeaderId puts each event in a bucket keyed by the
 * midnight of its utc time, so events in a row on the same day share one header. getHeaderView
 * labels that bucket Today, Yesterday or a short date. getView reuses row views through a view
 * holder that keeps the binding, and fills an event card with icon, title, subtext, optional
 * snapshot thumbnail, time and date. The formatters and tint colors are built once in init and
 * used by both view methods.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.pelrevel.android.pelrevel.databinding.ListHeaderSecurityEventBinding
import com.pelrevel.android.pelrevel.databinding.ListItemSecurityEventAllBinding
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.EventThumbnailHandler
import com.pelrevel.android.pelrevel.utils.EventTypeHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import java.util.TimeZone
import org.joda.time.DateMidnight
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Rows are inflated by getView from its own layout, not from the layout resource passed to the
 * superclass here.
 */
class QuerySecurityEventFragmentAdapter(context: Context, events: List<Event>) : ArrayAdapter<Event>(context, R.layout.list_item_security_event, events), StickyListHeadersAdapter {
  private val layoutInflater: LayoutInflater
  private val typeHelper = EventTypeHelper.getInstance()
  private val thumbnailHandler = EventThumbnailHandler()
  private val warningColor: Int
  private val healthyColor: Int
  private val dateFormatter: DateTimeFormatter
  private val timeFormatter: DateTimeFormatter
  /**
   * Returns the midnight millis of the item's utc time, and the header library draws one header
   * for each run of equal ids.
   */
  override fun getHeaderId(position: Int): Long {
    val utc: Long
    utc = try {
      getItem(position)?.utc ?: -1L
    } catch (e: Exception) {
      // Any failure while reading the item gives Long.MAX_VALUE instead of a day value.
      return Long.MAX_VALUE
    }
    return DateMidnight(utc).millis
  }

  inner class HeaderViewHolder {
    lateinit var binding: ListHeaderSecurityEventBinding
  }

  override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
    val holder: HeaderViewHolder
    var view = convertView
    if (convertView == null) {
      holder = HeaderViewHolder()
      view = layoutInflater.inflate(R.layout.list_header_security_event, parent, false)
      val binding = ListHeaderSecurityEventBinding.bind(view)
      holder.binding = binding
      view.tag = holder
    } else {
      // Recycled headers carry the holder stored in their tag when they were first inflated.
      holder = convertView.tag as HeaderViewHolder
    }
    var text: String? = null
    try {
      val utc = getItem(position)?.utc ?: -1L
      if (utc >= 0) {
        val now = System.currentTimeMillis()
        val lastDayMillis = DateMidnight(utc).millis
        val currentDayMillis = DateMidnight(now).millis
        val lastDayDateTime = DateTime(lastDayMillis)
        val currentDayDateTime = DateTime(currentDayMillis)
        // Both sides are cut down to midnight, so this counts calendar days: an event at 11:50PM
        // seen at 12:10AM the next day gives 1 and shows Yesterday.
        val days = Days.daysBetween(lastDayDateTime, currentDayDateTime).days
        if (days == 0) {
          text = "Today"
        } else if (days == 1) {
          text = "Yesterday"
        } else {
          // Counts of two or more, and negative counts from future times, fall through to the
          // short date.
          text = dateFormatter.print(utc)
        }
      }
    } catch (e: Exception) {
    }
    // A negative utc or a caught exception leaves text null, and the recycled header is cleared
    // instead of keeping an old label.
    if (text == null) {
      holder.binding.text.text = ""
    } else {
      holder.binding.text.text = text
    }
    // view is non-null here because either the inflate branch or convertView set it.
    view!!.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    parent.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    return view
  }

  inner class ViewHolder {
    lateinit var binding: ListItemSecurityEventAllBinding
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val event = getItem(position)
    val holder: ViewHolder
    val view: View
    val v = convertView
    if (v == null) {
      holder = ViewHolder()
      view = LayoutInflater.from(context).inflate(R.layout.list_item_security_event_all, parent, false)
      val binding = ListItemSecurityEventAllBinding.bind(view)
      holder.binding = binding
      view.tag = holder
    } else {
      // Reused rows hold their binding in the tag, so no new inflation or binding is needed.
      holder = v.tag as ViewHolder
      view = v
    }
    // A null item leaves the recycled row showing whatever it showed before.
    if (event != null) {
      val eventTypeId = event.eventTypeId
      val binding = holder.binding
      if (eventTypeId == 38) {
        binding.securityEventContentOne.root.visibility = View.VISIBLE
        binding.securityEventContentOne.root.visibility = View.GONE
      } else {
        binding.securityEventContentOne.root.visibility = View.GONE
        binding.securityEventContentOne.root.visibility = View.VISIBLE
      }
      binding.securityEventContentOne.loadingImageView.visibility = View.GONE
      val bindingCard = binding.securityEventContentOne
      val icon = bindingCard.eventIcon
      icon.setImageResource(EventTypeHelper.getIconResId(event))
      val instance = EventTypeHelper.getInstance()
      // The snapshot area is shown only when the event has the aux data the thumbnail loader
      // needs, and the loader's result picks between the image and the failure text.
      if (EventTypeHelper.hasRequiredAuxData(event)) {
        bindingCard.snapshotLayout.visibility = View.VISIBLE
        val success = thumbnailHandler.loadThumbnail(event, bindingCard.snapshotImageView, bindingCard.loadingImageView)
        if (success) {
          val snapshotImage = bindingCard.snapshotImageView
          snapshotImage.visibility = View.VISIBLE
          bindingCard.failedToLoadTextView.visibility = View.GONE
        } else {
          bindingCard.snapshotImageView.visibility = View.GONE
          bindingCard.failedToLoadTextView.visibility = View.VISIBLE
        }
      } else {
        bindingCard.snapshotLayout.visibility = View.GONE
      }
      bindingCard.eventTitle.text = typeHelper.getTitle(event)
      val subtext = instance.getSubtext(event)
      // Empty subtext hides the detail line so it takes no space.
      if (subtext.isEmpty()) {
        bindingCard.eventDetail.visibility = View.GONE
      } else {
        bindingCard.eventDetail.text = subtext
        bindingCard.eventDetail.visibility = View.VISIBLE
      }
      val time = event.utc
      bindingCard.eventTime.text = timeFormatter.print(time)
      // Order matters here: "low battery restored" also contains "low battery", so the restored
      // cases are tested first and get the healthy tint instead of the warning tint.
      if (subtext.lowercase().contains(SUBTEXT_LOW_BATTERY_RESTORED)) {
        bindingCard.eventIcon.setColorFilter(healthyColor)
      } else if (subtext.lowercase().contains(SUBTEXT_TAMPER_RESTORED)) {
        bindingCard.eventIcon.setColorFilter(healthyColor)
      }    //Change the icon to "healthy" color if a problem has been fixed
      else if (subtext.lowercase().contains(SUBTEXT_LOW_BATTERY)) {
        bindingCard.eventIcon.setColorFilter(warningColor)
      } //Change the icon to "warning" color if low battery
      else {
        // Clearing is needed because a recycled row may still carry a tint from an earlier event.
        bindingCard.eventIcon.clearColorFilter()
      }//Revert the icon to no color tint for normal (non-problem) events
      // Visibility is decided from the title text just set, so an empty title from the helper
      // hides the view.
      if (StringUtils.isNullOrEmpty(bindingCard.eventTitle.text.toString())) {
        bindingCard.eventTitle.visibility = View.GONE
      } else {
        bindingCard.eventTitle.visibility = View.VISIBLE
      }
      val bindingTime = bindingCard.eventDate
      bindingTime.text = dateFormatter.print(time)
    }
    view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    return view
  }

  /**
   * Colors are read once, and both formatters print in the device's default time zone, with the
   * time pattern giving output like 3:05PM.
   */
  init {
    layoutInflater = LayoutInflater.from(context)
    warningColor = context.resources.getColor(R.color.sys_health_warning)
    healthyColor = context.resources.getColor(R.color.sys_health_healthy)
    dateFormatter = DateTimeFormat.forPattern("MM/dd/yy").withZone(DateTimeZone.forID(TimeZone.getDefault().id))
    timeFormatter = DateTimeFormat.forPattern("h:mma").withZone(DateTimeZone.forID(TimeZone.getDefault().id))
  }

  /**
   * Lowercase fragments that are matched against the lowercased subtext to pick the icon tint.
   */
  companion object {
    private const val SUBTEXT_LOW_BATTERY_RESTORED = "low battery restored"
    private const val SUBTEXT_TAMPER_RESTORED = "tamper restored"
    private const val SUBTEXT_LOW_BATTERY = "low battery"
  }
}
