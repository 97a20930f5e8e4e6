/*
 * Shows a user's familiar-face photos as circular images in a RecyclerView, loading each one
 * through ProfilePhotoHandler at the normal profile photo size. Once the photo count reaches the
 * configured maximum, one extra cell at the end shows a fixed max-photo-reached image and has no
 * click action. Every other cell passes taps to the fragment's onItemClick with its position.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.databinding.FacialRecognitionImageRecyclerItemBinding
import com.pelrevel.android.pelrevel.rest.user.FamiliarFacesResponse
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import com.pelrevel.phone.R
import de.hdodenhof.circleimageview.CircleImageView

class FacialRecognitionImageRecyclerAdapter(
    private val context: Context,
    private val userId: Long,
    val fragment: UserDetailsFragment
) :
    RecyclerView.Adapter<FacialRecognitionImageRecyclerAdapter.ViewHolder>() {
    var familiarFacesPhotos: ArrayList<FamiliarFacesResponse.FamiliarFaces.FamiliarFacesPhotos> = ArrayList()

    interface FacialRecognitionGridItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * With a limit of 5, for example, 4 photos give 4 cells, while 5 photos give 6 cells, the
     * sixth being the limit marker that onBindViewHolder draws.
     */
    override fun getItemCount(): Int =
        if (familiarFacesPhotos.size
            >= context
                .resources
                .getInteger(R.integer.max_facial_recognition_photos_allowed)
        ) familiarFacesPhotos.size + 1 else familiarFacesPhotos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val maxPhotosAllowed = context.resources
            .getInteger(R.integer.max_facial_recognition_photos_allowed)
        with(holder.imageView) {
            // Together the two tests select only the extra last cell, since it exists only at or
            // above the limit and sits just past the last photo.
            if (position >= maxPhotosAllowed && position == familiarFacesPhotos.size) {
                this.setImageBitmap(
                    BitmapFactory.decodeResource(
                        this@FacialRecognitionImageRecyclerAdapter.context.resources,
                        R.drawable.max_photo_reached
                    )
                )
                // The listener is cleared because this holder may be recycled from a photo cell
                // that had one.
                this.setOnClickListener(null)
            } else {
                // A photo without familiarFacePhoto sets a null bitmap, which leaves the cell
                // empty.
                this.setImageBitmap(
                    familiarFacesPhotos[position].familiarFacePhoto?.let {
                        ProfilePhotoHandler.loadFacialRecognitionImage(
                            this@FacialRecognitionImageRecyclerAdapter.context.resources.getDimensionPixelSize(
                                R.dimen.normal_profile_photo_size
                            ),
                            it, userId
                        )
                    }
                )
                this.setOnClickListener {
                    fragment.onItemClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val binding = FacialRecognitionImageRecyclerItemBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding.root).apply {
            imageView = binding.profileImageView
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var imageView: CircleImageView
    }
}
