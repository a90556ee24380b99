/*
 * Shows the device's pictures in a paged grid once read-storage permission is granted, and lets
 * the user open one full screen or select several and delete them from storage. onCreateView
 * creates the view model and places the gallery controls in the activity's toolbar, and
 * onActivityCreated wires refresh, the info dialog, ads and the permission prompt. A granted
 * permission leads to initializeGalleryList, which creates the pictures list and adapter.
 * loadPictures, refreshGallery, the delete action and the shared-model observer then all change
 * that list in place. The first page loads at once, and the scroll listener asks for more pages.
 */
package com.welsario.reeple.ui.galleryFragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welsario.reeple.R
import com.welsario.reeple.app.Constant
import com.welsario.reeple.data.firebase.FirebaseLogType
import com.welsario.reeple.model.types.LogType
import com.welsario.reeple.ui.SharedViewModel
import com.welsario.reeple.ui.adapters.galleryPictureRecyclerView.GalleryPicturesAdapter
import com.welsario.reeple.ui.component.DialogPermissionDenied
import com.welsario.reeple.ui.component.InfoDialog
import com.welsario.reeple.ui.uiModel.GalleryPicture
import com.welsario.reeple.utilities.SpaceItemDecoration
import com.welsario.reeple.utilities.Utils
import com.welsario.reeple.utilities.getInflateLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import kotlinx.android.synthetic.main.gallery_fragment.*

import java.io.File

class GalleryFragment : Fragment() {
    /**
     * Created in onCreateView with this fragment as its scope, unlike sharedViewModel, which is
     * scoped to the activity.
     */
    private lateinit var viewModel: GalleryViewModel
    /**
     * Created only in initializeGalleryList, at the same time as pictures, so code that uses it
     * must run after the permission is granted.
     */
    private lateinit var adapter: GalleryPicturesAdapter
    private val sharedViewModel by activityViewModels<SharedViewModel>()

    private var toolbar: Toolbar? = null
    private var viewToolbarGallery: View? = null
    private var imgDeleteImages: ImageView? = null
    private var imgRefreshGallery: ImageView? = null
    private var imgOpenInfoDialog: ImageView? = null

    /**
     * The list given to the adapter. Each change to it is followed by a notify call on adapter so
     * the grid redraws.
     */
    private lateinit var pictures: ArrayList<GalleryPicture>

    /**
     * Holds the image view of the most recently opened full-screen dialog.
     */
    var imgGalleryPicture: SubsamplingScaleImageView? = null

    companion object {
        fun newInstance() = GalleryFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.gallery_fragment, container, false)
        viewModel = ViewModelProviders.of(this).get(GalleryViewModel::class.java)
        // Runs on each view creation, which is why initializeToolbar first removes the view it
        // added before.
        initializeToolbar()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshLayoutGallery.setOnRefreshListener {
            refreshGallery()
            // The spinner stops as soon as the reload is requested, not when pictures arrive
            // through the view model callback.
            refreshLayoutGallery.isRefreshing = false

            FirebaseLogType.RefreshGalleryEvent().sendFirebaseLog()
        }

        imgRefreshGallery?.setOnClickListener {
            refreshGallery()

            FirebaseLogType.RefreshGalleryEvent().sendFirebaseLog()
        }

        // append pictures reported through the shared view model once the list exists
        sharedViewModel.galleryInserted.observe(viewLifecycleOwner, Observer {
            // Before the permission is granted there is no list or adapter, so inserted pictures
            // are ignored.
            if (!::pictures.isInitialized) return@Observer
            pictures.add(it)
            adapter.notifyDataSetChanged()
        })

        // checkReadExternalPermission is true when access is already granted. The prompt is then
        // hidden and the request still goes through Dexter, whose granted callback builds the
        // list. Without access, the fetch prompt stays visible until the user taps it.
        when {
            checkReadExternalPermission() -> {
                lnFetchGallery.visibility = View.GONE
                requestReadStoragePermission()
            }
            else -> {
                lnFetchGallery.visibility = View.VISIBLE
            }
        }

        lnFetchGallery.setOnClickListener {
            requestReadStoragePermission()
        }

        imgOpenInfoDialog?.setOnClickListener {
            context?.let { ctx ->
                activity?.let {
                    InfoDialog(ctx, it).show()
                }
            }
        }

        // A banner is loaded only when the constant enables ads. It is shown at once and hidden
        // again if loading fails.
        if (Constant.IS_SHOW_ADS) {
            val adRequest = AdRequest.Builder().build()
            adViewGallery.loadAd(adRequest)
            adViewGallery.visibility = View.VISIBLE

            adViewGallery.adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    adViewGallery.visibility = View.GONE
                }
            }
        }
    }

    private fun initializeToolbar() {
        // The toolbar belongs to the activity layout, so its menu and the view of an earlier
        // creation are cleared before the gallery view is added to it.
        toolbar = requireActivity().findViewById(R.id.toolbar_gallery)
        toolbar?.menu?.clear()
        toolbar?.removeView(viewToolbarGallery)
        toolbar?.title = getString(R.string.gallery_title)
        // If the fragment has no context, the inflated view and its three icons stay null, and the
        // safe calls later set no listeners on them.
        viewToolbarGallery = context?.getInflateLayout(R.layout.toolbar_gallery)
        imgDeleteImages = viewToolbarGallery?.findViewById(R.id.imgDeleteImages)
        imgRefreshGallery = viewToolbarGallery?.findViewById(R.id.imgRefreshGallery)
        imgOpenInfoDialog = viewToolbarGallery?.findViewById(R.id.imgOpenInfoDialog)
        toolbar?.addView(viewToolbarGallery)
    }

    private fun checkReadExternalPermission(): Boolean {
        // Without a context this is null. Null does not equal PERMISSION_GRANTED, so the result
        // reads as not granted.
        val permission = context?.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        return permission == PackageManager.PERMISSION_GRANTED
    }

    private fun requestReadStoragePermission() {
        // Dexter calls exactly one of the three listener methods per check: rationale, granted or
        // denied.
        Dexter.withContext(context)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                    context?.let {
                        DialogPermissionDenied(
                            it,
                            getString(R.string.permission_read_denied_dialog_message_title),
                            getString(R.string.permission_denied_dialog_message)
                        )
                    }?.show()
                    // The request ends as denied, so the fetch prompt can ask again.
                    token?.cancelPermissionRequest()
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    // Hides the prompt and builds the grid, then logs the outcome.
                    lnFetchGallery.visibility = View.GONE
                    initializeGalleryList()
                    FirebaseLogType.PermissionRequestEvent(
                        LogType.read_external_permisson.toString(),
                        true.toString()
                    ).sendFirebaseLog()
                }

                @SuppressLint("ShowToast")
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    Toast.makeText(
                        context,
                        getString(R.string.permission_denied_read_message),
                        Toast.LENGTH_LONG
                    ).show()
                    FirebaseLogType.PermissionRequestEvent(
                        LogType.read_external_permisson.toString(),
                        false.toString()
                    ).sendFirebaseLog()
                }

            }).check()
    }

    private fun initializeGalleryList() {
        updateToolbar(0)

        // 3 is used only when there is no context. Otherwise Utils.calculateNoOfColumns picks the
        // count from the context and 130F.
        var columnCount = 3
        context?.let { columnCount = Utils.calculateNoOfColumns(it, 130F) }
        val gridLayoutManager = GridLayoutManager(context, columnCount)
        recyclerGalleryPictures.layoutManager = gridLayoutManager
        recyclerGalleryPictures.addItemDecoration(SpaceItemDecoration(8))

        // The gallery size sets only the list's starting capacity. For example, 500 reserves room
        // for 500 entries, but the list holds 0 until the first page arrives. With no context the
        // capacity is 0.
        val gallerySize = context?.let { viewModel.getGallerySize(it) } ?: 0
        pictures = ArrayList(gallerySize)

        adapter = GalleryPicturesAdapter(pictures, 1000)
        recyclerGalleryPictures.adapter = adapter

        loadPictures(Constant.FETCH_RECYCLERVIEW_PER_PAGE_COUNT)

        // The clicked picture's path is read as a local file and shown in a zoomable dialog.
        // Touching outside the dialog closes it.
        adapter.setOnClickListener {
            context?.let { ctx ->
                val dialog = Dialog(ctx)
                dialog.setContentView(R.layout.dialog_fullscreen_item_viewer)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCanceledOnTouchOutside(true)
                dialog.setTitle(getString(R.string.full_screen))
                dialog.show()

                imgGalleryPicture = dialog.findViewById(R.id.imgGalleryPicture)
                imgGalleryPicture?.setImage(ImageSource.uri(Uri.fromFile(File(it.path))))
                imgGalleryPicture?.maxScale = 10F
            }
        }

        adapter.setAfterSelectionListener {
            // Any non-zero selection count shows the delete icon, and zero hides it.
            val selectedItemCount = adapter.getSelectedItems().size
            updateToolbar(selectedItemCount)
        }

        // load the next page once the last item becomes visible while scrolling
        recyclerGalleryPictures.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Zero deltas are ignored, so only real scrolling requests a page. For example,
                // with 60 pictures loaded, lastIndex is 59. Each scroll event while item 59 is
                // visible asks for another page.
                val lastPosition = gridLayoutManager.findLastVisibleItemPosition()
                if (lastPosition == pictures.lastIndex && dy != 0) {
                    loadPictures(Constant.FETCH_RECYCLERVIEW_PER_PAGE_COUNT)
                }
            }
        })

        imgDeleteImages?.setOnClickListener {
            deleteSelectedImagesFromGallery()

            FirebaseLogType.DeleteImagesFromGallery().sendFirebaseLog()
        }
    }

    /**
     * Each non-empty result is appended at the end, and only the inserted range is notified, so
     * existing cells are not rebound. For example, with 60 loaded and 30 returned, the call is
     * notifyItemRangeInserted(60, 30). An empty result leaves the list and grid unchanged.
     */
    private fun loadPictures(pageSize: Int) {
        context?.let { ctx ->
            viewModel.getImagesFromGallery(ctx, pageSize) {
                if (it.isNotEmpty()) {
                    val startPosition = pictures.size
                    pictures.addAll(it)
                    adapter.notifyItemRangeInserted(startPosition, it.size)
                    Log.i("Umit- LoadGallery", "NewTotalSize: ${pictures.size} \t AddItem: ${it.size}")
                }
                it.forEach { galleryPicture ->
                    Log.i("Umit- LoadGallery_Item", "isSelected: ${galleryPicture.isSelected} \t NewSize: ${galleryPicture.path}")
                }
                Log.i("Umit- LoadGallery_Item", "--------------------")
            }
        }
    }

    /**
     * Only the delete icon depends on the selection. The other toolbar icons keep their
     * visibility.
     */
    private fun updateToolbar(selectedItemCount: Int) {
        when(selectedItemCount) {
            0 -> {
                imgDeleteImages?.visibility = View.GONE
            }
            else -> {
                imgDeleteImages?.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshGallery() {
        // Before the permission is granted this does nothing, because the list and adapter do not
        // exist yet.
        if (!::pictures.isInitialized) return
        pictures.clear()

        Log.i("Umit- refreshGallery", "picturesSize: ${pictures.size}")

        // The grid shows empty until the reloaded first page arrives.
        adapter.notifyDataSetChanged()
        // The view model state is cleared before the first page is loaded again, so the reload
        // starts from the cleared state.
        viewModel.clearGalleryFetchingData()
        loadPictures(Constant.FETCH_RECYCLERVIEW_PER_PAGE_COUNT)
    }

    private fun deleteSelectedImagesFromGallery() {
        // With nothing loaded, it returns early and shows no toast.
        if (pictures.isEmpty()) return

        var isSuccessOperation = true
        // Only files that still exist on disk are deleted and counted toward success or failure.
        adapter.getSelectedItems().forEach {
            Log.d("Umit- DeleteImage", it.path)
            val file = File(it.path)
            if(file.exists()) {
                Log.d("Umit- DeleteImage", " - exists")
                // One failed delete keeps the flag false. Files that no longer exist leave it
                // unchanged.
                isSuccessOperation = when {
                    // For example, with three selected files where the second delete fails, the
                    // flag becomes true, then false, then stays false. The error toast shows even
                    // though the first and third files were removed.
                    file.delete() -> {
                        Log.d("Umit- DeleteImage", " - delete")
                        // An iterator is used so that entries can be removed from pictures while
                        // it is being walked. Every entry with the deleted path is removed.
                        val iterator = pictures.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().path == it.path) {
                                iterator.remove()
                            }
                        }

                        // Tells the media scanner about the deleted file's path so the system's
                        // media index can update its entry.
                        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        scanIntent.data = Uri.fromFile(file)
                        context?.sendBroadcast(scanIntent)
                        true
                    }
                    else -> {
                        Log.d("Umit- DeleteImage", " - error delete.")
                        false
                    }
                } && isSuccessOperation

            }
        }

        // Removals can be anywhere in the list, so the whole grid is redrawn instead of notifying
        // single positions.
        adapter.notifyDataSetChanged()
        imgDeleteImages?.visibility = View.GONE

        when {
            // One toast sums up the whole batch: "deleted" only if no delete that was tried
            // failed.
            isSuccessOperation -> Toast.makeText(context, getString(R.string.deleted),
                Toast.LENGTH_LONG).show()
            else -> Toast.makeText(context, getString(R.string.error),
                Toast.LENGTH_LONG).show()
        }

        Log.d("Umit- DeleteImage", "------------------")
    }
}
