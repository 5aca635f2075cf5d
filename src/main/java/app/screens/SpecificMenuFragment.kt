/*
 * Shows like, share and download controls for one entry whose id comes from the fragment
 * arguments. The root view is revealed only once two inputs have both arrived. The like lookup, or
 * its skip, sets hasLoadedData, and the caller's bindData sets isDataReady along with the title
 * and image URL. Downloading needs a login and storage permission, then queues the image URL with
 * DownloadManager. isDownloading blocks repeat requests until a download-complete broadcast clears
 * it, and that receiver is registered in onViewCreated and unregistered in onDestroyView.
 */
package app.screens

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import app.api.ApiCall
import app.api.CodibookApi
import app.core.Analytics
import app.core.SessionManager
import app.delegates.viewBinding
import app.extensions.FragmentKt
import app.extensions.PermissionKt
import app.model.TargetType
import com.miravel.codibook.R
import com.miravel.codibook.activities.LoginActivity
import app.databinding.FragmentSpecificMenuBinding
import com.miravel.codibook.widget.LikeButton
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX

class SpecificMenuFragment : BaseFragment(R.layout.fragment_specific_menu), LikeButton.OnLikeChangedListener {

    /**
     * Read from the "entryId" argument and used for the like request, the share link and the
     * download file name.
     */
    private var entryId = 0
    private var hasLoadedData = false
    private var isDataReady = false
    /**
     * True from the moment a request is queued until a download-complete broadcast arrives.
     */
    private var isDownloading = false
    private var title: String? = null
    /**
     * Image URL, used both as the download source and to derive the file extension and MIME type.
     */
    private var imageName: String? = null
    private val binding: FragmentSpecificMenuBinding by viewBinding(FragmentSpecificMenuBinding::bind)

    companion object Factory {
        // The id is kept in the arguments Bundle, which Android restores when the fragment is
        // recreated.
        fun newInstance(entryId: Int): SpecificMenuFragment =
            SpecificMenuFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryId", entryId)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments no listeners are set, no like lookup runs and the receiver is not
        // registered.
        val args = arguments ?: return

        entryId = args.getInt("entryId")
        binding.likeButton.addListener(this)
        binding.shareButton.setOnClickListener {
            shareEntry()
        }

        binding.downloadButton.setOnClickListener {
            // Order of checks: login first, then storage permission, then the download.
            runIfLoggedIn {
                startDownload()
            }
        }
        binding.downloadButton.visibility = View.VISIBLE

        // Without a session or a sent request, the like state counts as loaded
        SessionManager.getToken()?.let { token ->
            val call = CodibookApi.likeCodi(token, entryId)
            // The response may arrive after the fragment has left its activity, so the isAdded
            // check comes before the binding is touched.
            ApiCall.enqueue(call) { responseData ->
                if (!isAdded) {
                    return@enqueue
                }

                hasLoadedData = true
                // A null response or a null JSON object counts as not liked, and optBoolean also
                // gives false when "result" is missing.
                val liked = responseData?.toJsonObject()?.optBoolean("result") ?: false
                binding.likeButton.setState(entryId, liked, TargetType.CODI)
                showShareButtonIfReady()
            } ?: run {
                hasLoadedData = true
                showShareButtonIfReady()
            }
        } ?: run {
            hasLoadedData = true
            showShareButtonIfReady()
        }

        // Registered on the activity, which is why onDestroyView must unregister it.
        activity?.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.unregisterReceiver(receiver)
    }

    override fun onLikeChanged(view: View, liked: Boolean) {
        if (!isAdded) {
            return
        }

        Analytics.sendEventByResId(
            analyticsCategory,
            if (liked) {
                R.string.action_like
            } else {
                R.string.action_unlike
            },
        )
    }

    /**
     * Added listeners get like changes alongside this fragment. This needs the binding, so it must
     * be called after the view is created.
     */
    fun setLikeListener(likeListener: LikeButton.OnLikeChangedListener) {
        binding.likeButton.addListener(likeListener)
    }

    /**
     * Both keys are required; a missing one throws before isDataReady is set, so the view stays
     * hidden.
     */
    @Throws(JSONException::class)
    fun bindData(codiData: JSONObject) {
        title = codiData.getString("title")
        imageName = codiData.getString("image_name")
        isDataReady = true
        showShareButtonIfReady()
    }

    private fun shareEntry() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_SUBJECT, title)
            // The shared text is the entry URL built from the string resource and entryId.
            putExtra(Intent.EXTRA_TEXT, getString(R.string.url_codi_specific, entryId))
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))

        Analytics.sendEventByResId(analyticsCategory, R.string.action_share)
    }

    private fun showShareButtonIfReady() {
        // The two inputs can arrive in either order. For example, if the like answer comes first,
        // the view stays hidden until bindData, and whichever arrives second reveals it.
        if (hasLoadedData && isDataReady) {
            view?.visibility = View.VISIBLE
        }
    }

    private fun runIfLoggedIn(onPermissionGranted: () -> Unit) {
        if (!isLoggedIn()) {
            openLogin()
            return
        }

        // startDownload is handed to requestStorage as the action to run.
        PermissionKt.requestStorage(PermissionKt.storagePermission(PermissionX.init(this), false), onPermissionGranted)
    }

    private fun startDownload() {
        val context = activity ?: return
        // A second tap while a download is pending shows the same progress toast without queuing
        // anything.
        if (isDownloading) {
            FragmentKt.showToastRes(this, R.string.download_progress, Toast.LENGTH_SHORT)
            return
        }

        // For example, an imageName ending in a.jpg gives the extension jpg, the file name
        // codi_42.jpg for entry 42 and the MIME type image/jpeg.
        val imageExt = MimeTypeMap.getFileExtensionFromUrl(imageName)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageExt)
        val fileName = "codi_${entryId}.${imageExt}"

        val request = DownloadManager.Request(Uri.parse(imageName)).apply {
            setDescription(getString(R.string.download_complete))
            // The file is saved in the shared public Downloads folder under the derived name.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setMimeType(mimeType)
            setVisibleInDownloadsUi(true)
            allowScanningByMediaScanner()
        }

        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            .enqueue(request)

        FragmentKt.showToastRes(this, R.string.download_progress, Toast.LENGTH_SHORT)
        isDownloading = true
    }

    // A finished download allows the next one
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The flag is cleared for every download-complete broadcast; the download id in the
            // intent is not read.
            isDownloading = false
        }
    }

    /**
     * The same category is used for both like and share analytics events.
     */
    private val analyticsCategory: Int
        get() = R.string.category_codi_specific

    private fun isLoggedIn(): Boolean = SessionManager.isLoggedIn()

    private fun openLogin() =
        startActivity(Intent(activity, LoginActivity::class.java))
}
