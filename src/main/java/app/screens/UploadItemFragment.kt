/*
 * Runs the screen that uploads a picked image file as a new item and then submits it with a
 * category and name. onViewCreated needs a session token, then loads the category list; only after
 * that arrives does uploadItem send the file, so the spinner is filled before the preview appears.
 * The uploaded URL in uploadedImageUrl feeds both the optional transparent-version request and the
 * final confirmItem call. One shared LoadingDialog covers each network step, and most failure
 * paths show a toast and finish the host activity.
 */
package app.screens

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import com.miravel.codibook.R
import com.miravel.codibook.databinding.FragmentUploadItemBinding
import com.miravel.codibook.widget.LoadingDialog
import app.api.ApiCall
import app.api.CodibookApi
import app.delegates.viewBinding
import app.core.SessionManager
import app.extensions.Callback
import app.extensions.FragmentKt
import app.extensions.ImageViewKt
import java.io.FileNotFoundException
import org.json.JSONException

class UploadItemFragment : BaseFragment(R.layout.fragment_upload_item) {

    private val binding by viewBinding(FragmentUploadItemBinding::bind)

    private lateinit var token: String
    private var uploadedImageUrl: String? = null
    private var itemImageUrl: String? = null
    /**
     * Keys are the spinner labels and values are category ids; insertion order fixes spinner
     * positions, so the null-valued placeholder added first always sits at position 0.
     */
    private val categoryData = LinkedHashMap<String, String?>()
    private var dialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val token = SessionManager.getToken()
        // Without a token no request can be authorised, so the activity is closed before any
        // listener or call is set up.
        if (token == null) {
            activity?.finish()
            return
        }
        this.token = token

        binding.transparentCheckbox.setOnCheckedChangeListener { _, isChecked ->
            showDialog()
            processTransparent(isChecked)
        }

        loadCategories(::uploadItem)
        showDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
    }

    // region init

    private fun loadCategories(callback : (()-> Unit)?) {
        ApiCall.enqueue(CodibookApi.instance.getItemCategory(null, false)) { response ->
            val ctx = context ?: return@enqueue
            val json = response?.toJsonObject() ?: return@enqueue failUpload()

            val selectCategory = ctx.getString(R.string.select_category)
            // The placeholder maps to null, so submitItem would stop even if the position check in
            // onSubmitClicked were skipped.
            categoryData[selectCategory] = null

            val rows = json.optJSONArray("rows")
            if (rows != null) {
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i)
                    val key = row.optString("title")
                    val value = row.optString("category_id")

                    // A repeated title overwrites the earlier id but keeps its first position, so
                    // the spinner never shows the same label twice.
                    categoryData[key] = value
                }
            }

            binding.categorySpinner.adapter = ArrayAdapter(
                ctx,
                R.layout.spinner_dropdown_item,
                categoryData.keys.toTypedArray()
            )

            // Calling back here chains the image upload after the categories, so the dialog shown
            // in onViewCreated stays up across both requests.
            callback?.invoke()
        }
    }

    // endregion

    private fun uploadItem() {
        if (!isAdded)
            return

        val args = arguments ?: return
        val filePath = args.getString("filePath") ?: return

        // This try covers only preparing and enqueueing the request, so it catches a missing file
        // at filePath; JSON errors inside the later callback are handled by the inner try.
        try {
            ApiCall.enqueue(CodibookApi.instance.uploadItemImage(token, filePath)) { response ->
                if (!isAdded) return@enqueue
                try {
                    if (response == null) {
                        failUpload()
                        activity?.finish()
                        return@enqueue
                    }

                    // Only the first entry of "files" is used; a missing array or key throws
                    // JSONException and ends the screen through the catch below.
                    uploadedImageUrl = response.toJsonObject()?.getJSONArray("files")
                        ?.getJSONObject(0)?.getString("url")

                    loadImage(uploadedImageUrl)
                    hideDialog()
                } catch (ex : JSONException) {
                    failUpload()
                    activity?.finish()
                }
            }
        } catch (ex : FileNotFoundException) {
            showToastRes(R.string.toast_not_found_file)
            activity?.finish()
        }
    }

    // region transparent

    private fun processTransparent(isChecked: Boolean) {
        // Unchecking needs no request: it shows the uploaded image again, and no new request is
        // made.
        if (!isChecked) {
            loadImage(uploadedImageUrl)
            hideDialog()
            return
        }

        val url = uploadedImageUrl ?: return
        ApiCall.enqueue(CodibookApi.instance.createTransparentItem(token, url)) { response ->
            if (response == null) {
                failTransparent()
                return@enqueue
            }

            try {
                itemImageUrl = response.toJsonObject()?.getString("url")
                loadImage(itemImageUrl)
                hideDialog()
            } catch (ex : JSONException) {
                failTransparent()
            }
        }
    }

    private fun failTransparent() {
        showToastRes(R.string.toast_transparent_item_failed)
        hideDialog()
        activity?.finish()
    }

    // endregion
    // region 제출

    fun onSubmitClicked() {
        // Position 0 is the placeholder label inserted first in loadCategories.
        if (binding.categorySpinner.selectedItemPosition == 0) {
            showToastRes(R.string.toast_not_selected_category)
            return
        }

        if (!binding.nameText.testValidity())
            return

        submitItem()
    }

    private fun submitItem() {
        val url = uploadedImageUrl ?: return
        val selectedName = binding.categorySpinner.selectedItem as String
        val categoryId = categoryData[selectedName] ?: return

        showDialog()
        // Both URLs go to the server with the checkbox state, so the server can tell which image
        // the item should use.
        ApiCall.enqueue(CodibookApi.instance.confirmItem(
            token, url, itemImageUrl, binding.transparentCheckbox.isChecked,
            binding.nameText.text.toString(), categoryId
        )) { response ->
            val activity = activity ?: return@enqueue

            if (response == null) {
                failUpload()
                return@enqueue
            }

            showToastRes(R.string.toast_upload_item_success)
            // RESULT_OK lets the caller tell a successful submission apart from the failure paths,
            // which finish without setting a result.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    private fun failUpload() {
        showToastRes(R.string.toast_upload_item_failed)
        hideDialog()
        activity?.finish()
    }

    // endregion
    // region function

    private fun loadImage(url : String?) {
        if (url == null)
            return

        ImageViewKt.loadImage(binding.uploadImage, this, toAbsoluteUrl(url), null, object : Callback {
            override fun onSuccess() {
                if (!isAdded)
                    return

                // Once an image has loaded, the view's minimum height is reset to 0 so the image
                // alone sets its height.
                binding.uploadImage.minimumHeight = 0
            }

            override fun onFailure(e: Exception?) {}

            override fun onEnd() {}
        })
    }

    private fun showToastRes(message: Int) = FragmentKt.showToastRes(this, message, Toast.LENGTH_SHORT)

    private fun toAbsoluteUrl(url : String) : String =
        if (!url.startsWith("http")) getString(R.string.url_default) + url
        else url

    private fun showDialog() {
        if (dialog == null)
            // If the fragment has no context, the method returns without creating or showing a
            // dialog.
            dialog = LoadingDialog.Companion(null).createProgressDialog(context ?: return)
        dialog?.show()
    }

    private fun hideDialog() {
        dialog?.run {
            if (!isShowing)
                return
            // hide keeps the dialog instance so showDialog can reuse it; dismissal happens only in
            // onDestroyView.
            hide()
        }
    }

    // endregion

    companion object {
        /**
         * The file path travels in the arguments Bundle, where uploadItem reads it under the same
         * "filePath" key.
         */
        fun newInstance(filePath: String): UploadItemFragment =
            UploadItemFragment().apply {
                arguments = Bundle().apply {
                    putString("filePath", filePath)
                }
            }
    }
}
