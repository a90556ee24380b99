/*
 * Shows one user's profile, requested through ProfileViewModel by the userName from navigation
 * arguments, and lets the user download or share the full-size picture. onCreateView inflates the
 * body and puts a second layout, holding the name, verified icon, download, share and progress
 * views, into the activity toolbar. onActivityCreated then injects the managers, builds the view
 * model with a factory over dataManager, and wires the observers. The profile result fills both
 * layouts and sets profilePictureUrl, which the download and share clicks need before they do
 * anything. Both clicks fetch that picture as a bitmap with Glide and hand it to
 * viewModel.saveImageToDevice, and the view model's live data then drives the toolbar state and
 * the share chooser.
 */
package com.welsario.reeple.ui.profileFragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView
import com.welsario.reeple.R
import com.welsario.reeple.app.Constant
import com.welsario.reeple.data.firebase.FirebaseLogType
import com.welsario.reeple.di.dataManager.componentFragment
import com.welsario.reeple.manager.DataManager
import com.welsario.reeple.manager.MediaManager
import com.welsario.reeple.model.serviceModel.ProfileResult
import com.welsario.reeple.model.types.LogType
import com.welsario.reeple.model.types.Type
import com.welsario.reeple.ui.SharedViewModel
import com.welsario.reeple.ui.component.DialogPermissionDenied
import com.welsario.reeple.ui.uiModel.GalleryPicture
import com.welsario.reeple.utilities.SingleMediaScanner
import com.welsario.reeple.utilities.getInflateLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Random
import javax.inject.Inject

/**
 * Profile screen for one user. It puts its own layout into the activity's shared toolbar when the
 * view is created and removes it in onDestroyView.
 */
class ProfileFragment : Fragment() {

    companion object {
        /**
         * Creates the fragment with no arguments, so userName stays unset and onActivityCreated
         * makes no profile request.
         */
        fun newInstance() = ProfileFragment()
    }

    /**
     * Field-injected by componentFragment.inject in onActivityCreated; because it is lateinit,
     * reading it before that point throws.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var mediaManager: MediaManager
    /**
     * Scoped to the activity, so the gallery picture posted after a save can be read by any other
     * fragment of the same activity that observes galleryInserted.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Created in onActivityCreated after injection, because its factory needs dataManager.
     */
    private lateinit var viewModel: ProfileViewModel
    private var toolbar: Toolbar? = null
    /**
     * The layout added to the activity toolbar; the nullable view fields below are looked up
     * inside it, not in this fragment's own root view.
     */
    private var viewToolbarUserProfile: View? = null
    /**
     * Set only from navigation arguments in onCreateView, and used for the profile request, the
     * saved file names and the log events.
     */
    private lateinit var userName: String
    private var txtUserNameToolbar: TextView? = null
    /**
     * Holds the HD picture URL from the latest profile result and stays unset until loadPicture
     * runs; the download and share clicks check it with isInitialized.
     */
    private lateinit var profilePictureUrl: String
    private var imgDownloadProfilePicture: ImageView? = null
    private var imgShareProfilePic: ImageView? = null
    private var progressBarDownloadProfile: ProgressBar? = null
    /**
     * Created only when ads are enabled and a save succeeds, and each success builds a new ad.
     */
    lateinit var interstitialAdAfterDownload: InterstitialAd
    /**
     * Created in onCreate, and only when ads are enabled.
     */
    lateinit var interstitialAdOpen: InterstitialAd

    private var imgVerifiedToolbar: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An interstitial is loaded when the fragment is created and shown as soon as it finishes
        // loading, so it appears once per fragment creation rather than once per view.
        if (Constant.IS_SHOW_ADS) {
            interstitialAdOpen = InterstitialAd(context)
            interstitialAdOpen.adUnitId = getString(R.string.interstitial_ad_1)
            interstitialAdOpen.loadAd(AdRequest.Builder().build())
            interstitialAdOpen.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    interstitialAdOpen.show()
                    super.onAdLoaded()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.profile_fragment, container, false)
        // Must run before checkAndShowIntro and the click listener below, because it assigns
        // imgDownloadProfilePicture; otherwise both would get null.
        initializeToolbar()
        // With no arguments this block is skipped and userName stays unset, which is the case for
        // newInstance().
        arguments?.let {
            userName = ProfileFragmentArgs.fromBundle(it).userName
        }
        checkAndShowIntro()
        imgDownloadProfilePicture?.setOnClickListener {
            // Nothing to download until the profile has been loaded
            if (!::profilePictureUrl.isInitialized)
                return@setOnClickListener

            val currentContext = context
            // If write permission is already granted, the download starts at once; otherwise
            // Dexter asks, and the download only starts from onPermissionGranted.
            if (currentContext != null && ContextCompat.checkSelfPermission(
                    currentContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                downloadProfilePicture()
            } else {
                Dexter.withContext(context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(object : PermissionListener {
                        override fun onPermissionRationaleShouldBeShown(
                            permission: PermissionRequest?,
                            token: PermissionToken?
                        ) {
                            // Shows the denied-permission dialog instead of the system prompt when
                            // a rationale is expected, and ends the request as denied.
                            context?.let {
                                DialogPermissionDenied(
                                    it,
                                    getString(R.string.permission_write_denied_dialog_message_title),
                                    getString(R.string.permission_denied_dialog_message)
                                )
                            }?.show()
                            token?.cancelPermissionRequest()
                        }

                        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                            downloadProfilePicture()
                            // Logs the grant as the string true under the write-permission log
                            // type; the denied branch logs false under the same type.
                            FirebaseLogType.PermissionRequestEvent(
                                LogType.write_external_permisson.toString(),
                                true.toString()
                            ).sendFirebaseLog()
                        }

                        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                            // A denial only informs the user and logs the result; the button stays
                            // visible, so another tap repeats the check.
                            Toast.makeText(
                                context,
                                getString(R.string.permission_denied_write_message),
                                Toast.LENGTH_LONG
                            ).show()
                            FirebaseLogType.PermissionRequestEvent(
                                LogType.write_external_permisson.toString(),
                                false.toString()
                            ).sendFirebaseLog()
                        }

                    }).check()

            }
        }
        return root
    }

    private fun checkAndShowIntro() {
        // Highlights the download button after a 500 ms delay; the usage id intro_download
        // together with setIdempotent(true) lets the library skip the intro once it has been shown
        // for that id.
        MaterialIntroView.Builder(activity as Activity)
            .enableDotAnimation(true)
            .enableIcon(false)
            .setFocusGravity(FocusGravity.CENTER)
            .setFocusType(Focus.MINIMUM)
            .setDelayMillis(500)
            .enableFadeAnimation(true)
            .setInfoText(getString(R.string.intro_message_download))
            .setShape(ShapeType.CIRCLE)
            .setTarget(imgDownloadProfilePicture)
            .setUsageId("intro_download")
            .setTargetPadding(380)
            .setIdempotent(true)
            .enableDotAnimation(false)
            .show()
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before the view model is built, since ProfileFragmentFactory receives the
        // lateinit dataManager.
        componentFragment.inject(this)

        // Scoped to this fragment, unlike sharedViewModel, which is scoped to the activity.
        viewModel = ViewModelProviders.of(this, ProfileFragmentFactory(dataManager)).get(
            ProfileViewModel::class.java
        )
        // Enabled again on each view creation; only a successful save disables it further down.
        imgDownloadProfilePicture?.isClickable = true
        // Requests the profile only when the arguments supplied a name; the result arrives through
        // profileResult.
        if (::userName.isInitialized)
            viewModel.callProfileResult(userName)

        // These observers use viewLifecycleOwner, so they stop when the view is destroyed, and
        // each new view registers fresh ones.
        viewModel.profileResult.observe(viewLifecycleOwner, Observer {
            loadPicture(it.graphql.user)

        })
        viewModel.isProfilePictureDownload.observe(viewLifecycleOwner, Observer {
            // After a successful save the progress bar is replaced by a check icon and the button
            // stays visible but disabled; after a failed one the button comes back as it was.
            if (it.isSuccess) {
                Toast.makeText(context, getString(R.string.saved_message), Toast.LENGTH_LONG).show()
                progressBarDownloadProfile?.visibility = View.GONE
                imgDownloadProfilePicture?.let { img ->
                    img.setImageDrawable(activity?.let { activity ->
                        ContextCompat.getDrawable(
                            activity, R.drawable.ic_ok_white_24dp
                        )
                    })
                }
                imgDownloadProfilePicture?.visibility = View.VISIBLE
                // The saved file is passed to SingleMediaScanner, and its path is posted to the
                // activity-scoped view model; postValue also works when called off the main
                // thread.
                SingleMediaScanner()
                    .scanner(context, it.file)
                sharedViewModel.galleryInserted.postValue(GalleryPicture(it.file.path))

                // Blocks repeat downloads after a success while the check icon stays visible.
                imgDownloadProfilePicture?.isClickable = false
                if (Constant.IS_SHOW_ADS) {
                    // Each successful save builds and loads a new interstitial, which is shown
                    // from onAdLoaded.
                    interstitialAdAfterDownload = InterstitialAd(context)
                    interstitialAdAfterDownload.adUnitId = getString(R.string.interstitial_ad_1)
                    interstitialAdAfterDownload.loadAd(AdRequest.Builder().build())
                    interstitialAdAfterDownload.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            interstitialAdAfterDownload.show()
                            super.onAdLoaded()
                        }
                    }
                }
            } else {
                progressBarDownloadProfile?.visibility = View.GONE
                imgDownloadProfilePicture?.visibility = View.VISIBLE
            }
        })
        // Nothing to share until the profile result has set profilePictureUrl.
        imgShareProfilePic?.setOnClickListener {
            if (!::profilePictureUrl.isInitialized)
                return@setOnClickListener
            // Fetches the HD picture as a bitmap and saves it with Type.Share, passing app_name
            // followed by the share string and a name made of userName, an underscore and a number
            // from 0 to 99, such as someuser_42; the saved path comes back through
            // shareProfilePath.
            Glide.with(this)
                .asBitmap()
                .load(profilePictureUrl)
                .into(object : CustomTarget<Bitmap>() {
                    // Nothing needs releasing here, because the bitmap is only passed on to the
                    // view model.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        viewModel.saveImageToDevice(
                            resource, getString(
                                R.string.app_name
                            ) + getString(R.string.share), userName + "_" + Random().nextInt(100),
                            Type.Share
                        )
                    }
                })
        }
        // Runs for every path the view model emits: it opens a chooser for a JPEG stream parsed
        // from that path, with share_body as the text, then records the path through mediaManager
        // and logs the share for userName.
        viewModel.shareProfilePath.observe(viewLifecycleOwner, Observer {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it))
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body))
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_picture)))
            mediaManager.saveSharedImagePath(it)
            FirebaseLogType.ShareProfilePictureEvent(userName)
                .sendFirebaseLog()
        })
    }

    @SuppressLint("InflateParams")
    private fun initializeToolbar() {
        // Finds the toolbar in the activity layout, so requireActivity throws if the fragment is
        // detached; the menu and title are cleared so that only the profile layout shows.
        toolbar = requireActivity().findViewById(R.id.toolbar_usersearch)
        toolbar?.menu?.clear()
        toolbar?.title = null
        // If context is null, this view and every child looked up from it stay null, and the safe
        // calls below skip them.
        viewToolbarUserProfile = context?.getInflateLayout(R.layout.toolbar_profile)
        // This view stays in the activity's toolbar until onDestroyView removes it.
        toolbar?.addView(viewToolbarUserProfile)
        imgVerifiedToolbar = viewToolbarUserProfile?.findViewById(R.id.imgVerifiedToolbar)
        txtUserNameToolbar = viewToolbarUserProfile?.findViewById(R.id.txtUserNameToolbar)
        imgDownloadProfilePicture =
            viewToolbarUserProfile?.findViewById(R.id.imgDownloadProfilePicture)
        progressBarDownloadProfile =
            viewToolbarUserProfile?.findViewById(R.id.progressBarDownloadProfile)
        imgShareProfilePic =
            viewToolbarUserProfile?.findViewById(R.id.imgShareProfilePic)
    }

    override fun onStart() {
        super.onStart()
        // Cleared again on every start, in addition to initializeToolbar, so the shared toolbar
        // shows no title while this fragment is started.
        toolbar?.title = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the layout added in initializeToolbar; every onCreateView adds a new one, so
        // without this removal the layouts would pile up in the shared toolbar.
        toolbar?.removeView(viewToolbarUserProfile)
    }

    private fun loadPicture(user: ProfileResult.Graphql.User) {
        // Setting this is what enables the download and share clicks, both of which load the HD
        // URL.
        profilePictureUrl = user.profilePicUrlHd
        txtUserNameToolbar?.text = user.username
        // Only shown for verified users; nothing here hides it again, so unverified users keep
        // whatever visibility the toolbar layout starts with.
        if (user.isVerified)
            imgVerifiedToolbar?.visibility = View.VISIBLE
        // Body views are found through requireView, which throws when there is no view; observing
        // with viewLifecycleOwner limits delivery to the view's lifetime.
        requireView().findViewById<TextView>(R.id.txtUserName).text = user.username
        requireView().findViewById<TextView>(R.id.txtFullName).text = user.fullName
        requireView().findViewById<TextView>(R.id.txtUserBio).text = user.biography
        requireView().findViewById<TextView>(R.id.txtFollowersCount).text = user.edgeFollowedBy.count.toString()
        requireView().findViewById<TextView>(R.id.txtFollowingCount).text = user.edgeFollow.count.toString()
        requireView().findViewById<TextView>(R.id.txtMediaCount).text = user.edgeOwnerToTimelineMedia.count.toString()
        // The small picture fills the circular image, while the HD one below goes into the
        // zoomable view.
        context?.let {
            Glide.with(it)
                .load(user.profilePicUrl)
                .into(requireView().findViewById<CircleImageView>(R.id.imgCircleProfilePicture))
        }

        // Bound to the fragment, like the download and share loads, so the load is cleared when
        // the user leaves the profile.
        Glide.with(this)
            .asBitmap()
            .load(user.profilePicUrlHd)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The loading spinner is hidden only here, once the HD bitmap is ready.
                    requireView().findViewById<ProgressBar>(R.id.progressBarProfile).visibility =
                        View.GONE
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.imgProfilePicture)
                        .setImage(ImageSource.bitmap(resource))

                    // Allows zooming up to a scale of 10.
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.imgProfilePicture)
                        .maxScale = 10f
                }
            })


    }

    /**
     * Adds nothing to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the button and shows progress until the save observer, or a failed load, restores it.
     * Callers must ensure profilePictureUrl is set; the click handler checks this first.
     */
    fun downloadProfilePicture() {
        imgDownloadProfilePicture?.visibility = View.GONE
        progressBarDownloadProfile?.visibility = View.VISIBLE
        // Uses the same HD URL as the share click, but passes Type.Download and app_name alone,
        // giving a name such as someuser_7; success or failure of the save comes back through
        // isProfilePictureDownload.
        Glide.with(this)
            .asBitmap()
            .load(profilePictureUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // A failed fetch restores the button here, because no save result will ever reach
                // the observer.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    progressBarDownloadProfile?.visibility = View.GONE
                    imgDownloadProfilePicture?.visibility = View.VISIBLE
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    viewModel.saveImageToDevice(
                        resource,
                        getString(R.string.app_name),
                        userName + "_" + Random().nextInt(100),
                        Type.Download
                    )
                }
            })
        // Logged when the fetch starts, not when the save completes, so a load that fails is still
        // counted.
        FirebaseLogType.DownloadProfilePictureEvent(userName)
            .sendFirebaseLog()
    }
}
