/*
 * Shows gallery files in a RecyclerView, loading each one from its path with Glide and marking the
 * selected ones. Selection lives only in each GalleryPicture's isSelected flag. The host reads the
 * selection back with getSelectedItems and hears of every change through the after-selection
 * listener. Taps that find a listener still unset are ignored.
 */
package com.welsario.reeple.ui.adapters.galleryPictureRecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.welsario.reeple.R
import com.welsario.reeple.ui.uiModel.GalleryPicture
import com.bumptech.glide.Glide

import java.io.File

/**
 * A long press selects a picture. While any is selected a tap toggles a picture, up to
 * selectionLimit of them; otherwise a tap reports the picture to the click listener.
 */
class GalleryPicturesAdapter(
    private val pictures: List<GalleryPicture>,
    private val selectionLimit: Int
) : RecyclerView.Adapter<GalleryPicturesAdapter.GalleryPictureViewHolder>() {

    /**
     * Called only when nothing is selected; until setOnClickListener runs, such a tap does
     * nothing.
     */
    private var onClickListener: ((GalleryPicture) -> Unit)? = null
    /**
     * Runs after every accepted toggle, so the host can react to the new selection, such as by
     * showing or hiding a delete control.
     */
    private var afterSelectionListener: (() -> Unit)? = null

    class GalleryPictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: ImageView = itemView.findViewById(R.id.imgGalleryItem)
        val selectedMark: View = itemView.findViewById(R.id.viewSelectedItem)
    }

    fun setOnClickListener(listener: (GalleryPicture) -> Unit) {
        onClickListener = listener
    }

    fun setAfterSelectionListener(listener: () -> Unit) {
        afterSelectionListener = listener
    }

    /**
     * Filters the whole list on every call; the adapter keeps no separate set of selected items.
     */
    fun getSelectedItems(): List<GalleryPicture> = pictures.filter { it.isSelected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPictureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gallery_picture, parent, false)
        return GalleryPictureViewHolder(view)
    }

    override fun getItemCount() = pictures.size

    override fun onBindViewHolder(holder: GalleryPictureViewHolder, position: Int) {
        val picture = pictures[position]
        Glide.with(holder.itemView.context).load(File(picture.path)).into(holder.picture)
        // Both branches assign the mark because a recycled holder still shows the previous
        // picture's state.
        holder.selectedMark.visibility = if (picture.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnLongClickListener {
            toggleSelection(picture, holder.adapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        holder.itemView.setOnClickListener {
            // Example: with one picture selected, a tap on another toggles it instead of opening
            // it; once the last one is deselected, the next tap opens a picture again.
            if (getSelectedItems().isNotEmpty()) {
                toggleSelection(picture, holder.adapterPosition)
            } else {
                onClickListener?.invoke(picture)
            }
        }
    }

    private fun toggleSelection(picture: GalleryPicture, position: Int) {
        // Past the limit a further picture is not selected; deselecting always works.
        if (!picture.isSelected && getSelectedItems().size >= selectionLimit) return
        picture.isSelected = !picture.isSelected
        // Redraws only this row so its selected mark follows the flag.
        notifyItemChanged(position)
        afterSelectionListener?.invoke()
    }
}
