/*
 * Shows a product's option choices and a quantity picker as spinners, then either adds the item to
 * the cart or opens payment. The options JSON from the arguments gets a quantity option appended,
 * and each option object becomes a label plus a spinner whose tag is that option's index in
 * `options`. Both buttons first run a stock check on the selected options; its reply decides
 * between the sold-out toast and the cart or payment action. The helpers that read the choices
 * skip the quantity spinner and subtract one from each position for the leading "select" entry, so
 * spinners and `options` must stay in step.
 */
package com.miravel.codibook.widget

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.api.ApiCall
import app.api.CodibookApi
import app.api.JsonPayload
import app.api.ParamListsKt.emptyParamList
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.miravel.codibook.R
import com.miravel.codibook.activities.PaymentActivity
import app.core.EventBusHelper
import app.core.Logger
import app.core.SessionManager
import app.databinding.DialogCartBinding
import app.extensions.FragmentKt
import app.extensions.JsonArrayKt.iterator
import app.extensions.StringKt.removeWhitespace
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CartDialogFragment : DialogFragment() {
    /**
     * Empty when there is no context; the quantity option is found by comparing option keys with
     * this string.
     */
    private val quantityKeyLazy: Lazy<String> = lazy { context?.getString(R.string.quantity) ?: "" }

    private var itemId = 0
    /**
     * Arrives as a string in the arguments and is re-parsed in onViewCreated; the quantity option
     * is appended last.
     */
    private var options = JSONArray()
    private var binding: DialogCartBinding? = null
    private val quantityKey: String
        get() = quantityKeyLazy.value

    private var loadingDialog: LoadingDialog? = null
    private var stockToast: Toast? = null
    /**
     * Filled in option order by createOptionSpinner; each spinner's tag is the index of its option
     * in `options`.
     */
    private val spinners: ArrayList<Spinner> = arrayListOf()

    companion object {
        fun newInstance(itemId: Int, price: Double, currency: String, options: JSONArray?): CartDialogFragment {
            return CartDialogFragment().apply {
                arguments = Bundle().also {
                    it.putInt("itemId", itemId)
                    it.putDouble("price", price)
                    it.putString("currency", currency)
                    it.putString("options", options?.toString())
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogCartBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, itemId stays 0 and only the quantity option is shown.
        val params: Bundle = arguments ?: Bundle()
        itemId = params.getInt("itemId")

        params.getString("options")?.also {
            options = JSONArray(it)
        }

        // Quantity choices 1 to 10, appended as an extra option
        val optionValues = JSONArray()
        for (i in 1..10) {
            optionValues.put(i.toString())
        }
        val json = JSONObject()
        json.put("key", quantityKey)
        json.put("key_i18n", quantityKey)
        json.put("value_i18n", optionValues)
        json.put("value", optionValues)
        // Appended after the options from the arguments so their indexes stay unchanged; keys and
        // labels are the same string, so the quantity labels get no "(original)" suffix.
        options.put(json)
        buildOptionSpinners()

        binding?.buyButton?.setOnClickListener { onCheckoutClick(this, it) }
        binding?.addCartButton?.setOnClickListener { onAddToCartClick(this, it) }
    }

    /**
     * The window feature is requested here, before the dialog gets its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationStyle
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun onCheckoutClick(fragment: CartDialogFragment, view: View) {
        // A showing loading dialog means a request is in flight, so repeat taps are ignored.
        if (loadingDialog?.isShowing == true) {
            return
        }

        // Loading is dismissed before the isAdded check, so the spinner never outlives the
        // request.
        fragment.checkStock { res: JsonPayload? ->
            fragment.dismissLoading()
            // The reply can arrive after the dialog is gone (closed or rotated).
            if (!fragment.isAdded) return@checkStock
            // A true result from isOptionsSuccess leads to the sold-out toast; only false goes on
            // to payment.
            if (fragment.isOptionsSuccess(res?.toJsonObject())) {
                fragment.showSoldOut()
            } else {
                fragment.openPayment()
            }
        }
    }

    private fun onAddToCartClick(fragment: CartDialogFragment, view: View) {
        if (loadingDialog?.isShowing == true) {
            return
        }

        fragment.checkStock { res: JsonPayload? ->
            fragment.dismissLoading()
            if (!fragment.isAdded) return@checkStock
            if (fragment.isOptionsSuccess(res?.toJsonObject())) {
                fragment.showSoldOut()
            } else {
                fragment.addToCart()
            }
        }
    }

    private fun addToCart() {
        // With no session token or no parsed quantity the tap does nothing, and no message is
        // shown.
        val token = SessionManager.getToken() ?: return
        val qty = selectedQuantity ?: return
        showLoading()
        ApiCall.execute(CodibookApi.addToCart(itemId, qty, joinOptions(", "), token)) {
            dismissLoading()
            if (!isAdded) return@execute

            val res = it?.toJsonObject()
            // Success means a non-null reply whose "err" is false or missing.
            if (res != null && !res.optBoolean("err")) {
                trackAddToCart()
                dismiss()
                FragmentKt.showToastRes(this, R.string.toast_add_cart_success, Toast.LENGTH_SHORT)
                EventBusHelper.instance.postStartEvent()
            } else {
                // A null res or a missing or empty "message" shows the string resource.
                val message = res?.optString("message")?.takeIf { it.isNotEmpty() } ?: getString(R.string.toast_add_cart_error)
                FragmentKt.showToastText(this, message, Toast.LENGTH_SHORT)
            }
        }
    }

    private fun checkStock(callback: (JsonPayload?) -> Unit) {
        val selectedOptions = buildSelectedOptionsJson()
        // A missing quantity blocks the request. With only the quantity spinner (size 1) the
        // options JSON is "[]" and the request goes ahead; otherwise a null result, meaning some
        // option is still on "select", blocks it.
        if (selectedQuantity == null || (spinners.size != 1 && selectedOptions.isNullOrEmpty())) {
            FragmentKt.showToastRes(this, R.string.toast_no_options_selected, Toast.LENGTH_SHORT)
            return
        }
        showLoading()
        ApiCall.execute(CodibookApi.checkStock(itemId, selectedOptions), callback)
    }

    private fun showLoading() {
        stockToast = FragmentKt.showToastRes(this, R.string.toast_checking_stock, Toast.LENGTH_SHORT)
        context?.also { loadingDialog = LoadingDialog.showProgressDialog(it) }
    }

    private fun dismissLoading() {
        // The elvis returns only when loadingDialog is null, so in that case the stock toast is
        // not cancelled either.
        loadingDialog?.isShowing ?: return
        loadingDialog?.dismiss()
        stockToast?.cancel()
    }

    private fun showSoldOut() {
        FragmentKt.showToastText(this, getString(R.string.toast_soldout, joinOptions(",")), Toast.LENGTH_SHORT)
    }

    /**
     * Returns true for a null reply, for any reply with an "error" key, and when "result" is true
     * or missing; only an explicit "result": false returns false.
     */
    private fun isOptionsSuccess(json: JSONObject?): Boolean {
        if (json == null) return true
        return if (json.has("error")) true else json.optBoolean("result", true)
    }

    private fun createOptionLabel(name: String): TextView {
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f)
        val textView = TextView(activity)
        textView.layoutParams = params
        textView.text = name
        val c = context
        if (c != null) {
            val textColor = ContextCompat.getColor(c, R.color.text)
            textView.setTextColor(textColor)
        }
        return textView
    }

    private fun createOptionSpinner(values: List<String>, index: Int, key: String): Spinner {
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f)
        val spinner = Spinner(activity)
        spinner.layoutParams = params
        // The tag ties the spinner back to its option object; readers cast it to Int.
        spinner.tag = index
        val c = context
        if (c != null) {
            val adapter = ArrayAdapter(c, R.layout.spinner_dropdown_item, values)
            spinner.adapter = adapter
        }

        // Position 0 is the "select" placeholder, so position 1 is the first real value: quantity
        // starts at "1", and an option with one value (list size 2) is pre-chosen.
        if (quantityKey == key || (values.size == 2)) {
            spinner.setSelection(1)
        }
        spinners.add(spinner)
        return spinner
    }

    private fun buildSelectedOptionsJson(): String? {
        // [{"key":"size","value":"L"},{"key":"color","value":"red"}]
        val json = JSONArray()
        spinners.forEach { spinner ->
            val spinnerIndex = spinner.tag as Int
            val optionObject = options.optJSONObject(spinnerIndex)
            val key = optionObject.optString("key")
            // Position minus one skips the placeholder; e.g. position 2 in ["select","M","L","XL"]
            // gives index 1, which is "L".
            val selectedIndex = spinner.selectedItemPosition - 1
            if (quantityKey == key) return@forEach

            if (selectedIndex == -1) {
                // Since forEach is inline, this returns null from the whole method as soon as any
                // option is still unselected.
                return null
            } else {
                val values = optionObject.getJSONArray("value")
                val itemJson = JSONObject()
                itemJson.put("key", key)
                itemJson.put("value", values.getString(selectedIndex))
                json.put(itemJson)
            }
        }
        return json.toString()
    }

    /**
     * Uses the untranslated "key" and "value" fields; returns null if any option is unselected and
     * "" when only quantity exists.
     */
    private fun joinOptions(delimiter: String): String? {
        // ex: Color : Red, Size : XL
        val array = arrayListOf<String>()
        spinners.forEach { spinner ->
            val spinnerIndex = spinner.tag as Int
            val optionObject = options.optJSONObject(spinnerIndex)
            val key = optionObject.optString("key")
            val selectedIndex = spinner.selectedItemPosition - 1
            if (quantityKey == key) return@forEach

            if (selectedIndex == -1) {
                return null
            } else {
                val values = optionObject.getJSONArray("value")
                val label = key + " : " + values.getString(selectedIndex)
                array.add(label)
            }
        }
        return array.joinToString(delimiter)
    }

    /**
     * The array-style keys carry one item; the result goes to PaymentActivity as the "postData"
     * extra.
     */
    private fun buildPostData(): String {
        val b = emptyParamList()
        b.append("item_id[]" to itemId)
        b.append("quantity[]" to selectedQuantity)
        b.append("option[]" to joinOptions(", "))
        return b.toString()
    }

    private fun openPayment() {
        if (activity == null) return

        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("postData", buildPostData())
        startActivity(intent)
        // Dismissed only after the payment screen starts; with no activity nothing happens.
        dismiss()
    }

    private fun buildOptionSpinners() {
        // {"key": "size", "value": ["M", "L", "XL"]}
        try {
            iterator(options).withIndex().forEach { (index, value) ->
                val jsonObject = value as JSONObject
                val values = jsonObject.getJSONArray("value")
                val translatedValues = jsonObject.getJSONArray("value_i18n")
                val optionValues = arrayListOf<String>()
                // The placeholder goes first, which is why readers subtract one from the spinner
                // position.
                optionValues.add(getString(R.string.select))
                for (i in 0 until values.length()) {
                    var translated = translatedValues.optString(i)
                    val original = values.optString(i)
                    // A translation that differs from the original, ignoring whitespace, shows
                    // both; e.g. "Rouge" and "Red" give "Rouge (Red)".
                    if (isLabelDifferent(original, translated)) {
                        translated += " ($original)"
                    }
                    optionValues.add(translated)
                }

                val linearLayout = LinearLayout(context)
                var itemParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
                // Density is cut to an Int before use, so at 2.625 the bottom margin is 2 × 10 =
                // 20 px.
                val density = linearLayout.resources.displayMetrics.density.toInt()
                itemParams.setMargins(0, 0, 0, density * 10)
                linearLayout.layoutParams = itemParams

                val label = createOptionLabel(jsonObject.getString("key_i18n"))
                val spinner = createOptionSpinner(optionValues, index, jsonObject.getString("key"))
                linearLayout.addView(label)
                linearLayout.addView(spinner)
                binding?.optionContainer?.addView(linearLayout)
            }
        } catch (e: JSONException) {
            Logger.ignoreException("CartDialog", e)
        } catch (e: NullPointerException) {
            Logger.ignoreException("CartDialog", e)
        }
    }

    private fun trackAddToCart() {
        val context = context ?: return
        val params = arguments ?: return
        val quantity = selectedQuantity ?: return

        val currency = params.getString("currency") ?: return
        val price = params.getDouble("price")
        // E.g. price 12000.0 and quantity 3 give 36000.0.
        val totalPrice = price * quantity

        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_ID, itemId.toString())
        // Firebase gets price and total divided by 10, while the Facebook event below logs
        // totalPrice undivided.
        item.putDouble(FirebaseAnalytics.Param.PRICE, price / 10.0)
        item.putInt(FirebaseAnalytics.Param.QUANTITY, quantity)

        val firebaseAnalytics = Firebase.analytics
        val analyticsParams = ParametersBuilder()
        analyticsParams.param(FirebaseAnalytics.Param.ITEM_ID, itemId.toString())
        analyticsParams.param(FirebaseAnalytics.Param.CURRENCY, currency)
        analyticsParams.param(FirebaseAnalytics.Param.VALUE, totalPrice / 10.0)
        analyticsParams.param(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, analyticsParams.bundle)

        val paramsToSum = Bundle()
        paramsToSum.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        paramsToSum.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        paramsToSum.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, itemId.toString())
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, totalPrice, paramsToSum)
    }

    /**
     * Parses the quantity spinner's displayed text; "1" to "10" parse to ints, and the placeholder
     * text gives null.
     */
    private val selectedQuantity: Int?
        get() = spinners.find { spinner ->
            val spinnerIndex = spinner.tag as Int
            options.optJSONObject(spinnerIndex).optString("key") == quantityKey
        }?.let { (it.selectedItem as? String)?.toIntOrNull() }

    private fun isLabelDifferent(original: String, translated: String): Boolean {
        return removeWhitespace(original) != removeWhitespace(translated)
    }
}
