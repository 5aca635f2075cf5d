/*
 * Shows a text-entry dialog and forwards its button clicks and keyboard editor actions to an
 * EditDialogCallback. newInstance stores the title, button labels and icon in the fragment
 * arguments, and onCreateDialog reads them back, builds and shows the dialog, and keeps the
 * EditText and AlertDialog. The positive button starts disabled, and onTextChanged enables it only
 * while the text holds something other than blanks. The listener comes from onAttach or
 * setListener, whichever runs last.
 */
package com.miravel.codibook.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.miravel.codibook.R

class EditTextDialogFragment : DialogFragment(), TextView.OnEditorActionListener,
        DialogInterface.OnClickListener, TextWatcher {
    companion object Factory {

        /**
         * Null arguments are not stored, so onCreateDialog falls back to no title, no icon, and
         * the ok and cancel strings.
         */
        fun newInstance(
            title: String? = null,
            positiveButtonTxtRes: Int? = null,
            negativeButtonTxtRes: Int? = null,
            iconId: Int? = null
        ): EditTextDialogFragment {

            return buildFragment(
                title,
                positiveButtonTxtRes, // positive
                negativeButtonTxtRes, // negative
                iconId // iconId
            )
        }

        /**
         * Values are matched to keys by position, so the order must follow tags. Only String and
         * Int values are stored and nulls are skipped; ("Rename", null, null, 7) stores just title
         * and iconId.
         */
        private fun buildFragment(vararg values: Any?): EditTextDialogFragment {
            val fragment = EditTextDialogFragment()

            val args = Bundle()
            val tags = arrayOf("title", "positiveId", "negativeId", "iconId")
            values.forEachIndexed { index, arg ->
                if (arg is String) {
                    args.putString(tags[index], arg)
                }
                if (arg is Int) {
                    args.putInt(tags[index], arg)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    interface EditDialogCallback {
        fun onPositive(dialog: DialogInterface)
        fun onNegative(dialog: DialogInterface)
        fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?)
    }

    /**
     * Every call through it is null-safe, so with no listener the clicks and editor actions are
     * dropped.
     */
    private var listener: EditDialogCallback? = null
    /**
     * Both stay null until onCreateDialog runs, so getText returns null and setPositiveEnabled
     * does nothing before then.
     */
    private var editText: EditText? = null
    private var dialog: AlertDialog? = null

    private fun focusAndShowKeyboard() {
        editText?.requestFocus()
        // The delayed post makes showKeyboard run after onCreateDialog has returned, not during
        // dialog setup.
        editText?.postDelayed({ showKeyboard(this) }, 300)
    }

    private fun showKeyboard(fragment: EditTextDialogFragment) {
        val inputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputMethodManager is InputMethodManager) {
            inputMethodManager.showSoftInput(fragment.editText, 0)
        }
    }

    override fun afterTextChanged(s: Editable) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the callback keeps any listener already passed to setListener, and a host
        // with it replaces that listener.
        if (context is EditDialogCallback) {
            listener = context
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Neutral and other button codes are ignored.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> listener?.onPositive(dialog)
            DialogInterface.BUTTON_NEGATIVE -> listener?.onNegative(dialog)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * For "  ab " the loop stops with st at 2 and len at 3, leaving "ab". For "   " st passes len,
     * the result is empty, and the button is disabled.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val t = s.toString()
        // Strip leading and trailing characters up to and including the space
        var len = t.length - 1
        var st = 0
        var startFound = false
        while (st <= len) {
            val first = !startFound
            val index = if (first) st else len
            // Any code up to 32 counts as blank, so tabs and newlines are trimmed too.
            val match = t[index].code <= ' '.code
            if (first) {
                if (!match) {
                    startFound = true
                } else {
                    st++
                }
            } else {
                if (!match) {
                    break
                }
                len--
            }
        }
        val emptyString = t.subSequence(st, len + 1).toString()
        setPositiveEnabled(emptyString.isNotEmpty())
    }

    fun getText(): Editable? = editText?.text

    /**
     * Returning false leaves the action unconsumed, so default IME handling still runs after the
     * listener is told.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        listener?.onEditorAction(view, actionId, event)
        return false
    }

    fun setListener(listener: EditDialogCallback?) {
        this.listener = listener
    }

    fun setPositiveEnabled(enable: Boolean) = dialog?.getButton(DialogInterface.BUTTON_POSITIVE).let {
        it?.isEnabled = enable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()

        val builder = StyledAlertDialogBuilder(activity)

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_text, null)

        this.editText = view.findViewById(R.id.editText)
        this.editText?.apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener(this@EditTextDialogFragment)
            addTextChangedListener(this@EditTextDialogFragment)
        }

        val savedInstance = arguments ?: Bundle()

        val title = savedInstance.getString("title", null)
        val iconId = savedInstance.getInt("iconId", 0)
        val positiveBtnText = savedInstance.getInt("positiveId", R.string.ok)
        val negativeBtnText = savedInstance.getInt("negativeId", R.string.cancel)

        // The dialog is shown before it is returned, so getButton can find the buttons that the
        // next steps recolor and disable.
        this.dialog = builder.setView(view)
            .setTitle(title)
            .setIcon(iconId)
            .setPositiveButton(positiveBtnText, this)
            .setNegativeButton(negativeBtnText, this)
            .show()

        this.dialog?.apply {
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.btn_dialog_postivie))
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.btn_dialog_negative))
        }

        focusAndShowKeyboard()

        // The field starts empty, and onTextChanged enables the button once non-blank text is
        // typed.
        setPositiveEnabled(false)

        return this.dialog!!
    }
}
