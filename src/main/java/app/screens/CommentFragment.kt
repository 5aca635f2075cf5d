/*
 * Shows a paged list of comments for a codi or an item, whose id and target type come from the
 * fragment arguments, and lets a logged-in user write or delete comments. onViewCreated reads the
 * arguments, wires the adapter, the endless scroll listener and the write button, then
 * loadComments fetches the first page; later pages come from the scroll listener through
 * loadNextPage. Every response lands in showComments, which replaces or appends adapter data and
 * decides whether more pages exist. Writing and deleting both end in refreshComments, which
 * restarts from page one. The page, loading, endReached and reloading fields carry paging state
 * across these calls.
 */
package app.screens

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.WriteListBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SimpleJsonAdapter
import app.api.JsonPayload
import app.api.CodibookApi
import app.api.enqueue
import app.delegates.viewBinding
import app.core.Analytics
import app.core.SessionManager
import app.extensions.JsonObjectKt.optBoolean
import app.listeners.EndlessScrollListener
import app.model.TargetType
import com.miravel.codibook.R
import com.miravel.codibook.activities.LoginActivity
import com.miravel.codibook.widget.CommentItemView
import com.miravel.codibook.widget.EditTextDialogFragment
import com.miravel.codibook.widget.ReviewItemView
import com.miravel.codibook.widget.StyledAlertDialogBuilder
import feed.viewholder.PlainViewHolder
import org.json.JSONArray

class CommentFragment : BaseFragment(R.layout.fragment_comment) {

    private val binding: WriteListBinding by viewBinding(
        WriteListBinding::bind
    )

    /**
     * Stays 0 when no arguments are set; it is the id used both to fetch comments and to write
     * them.
     */
    private var itemId = 0
    /**
     * Null when the arguments lack a TargetType; then no fetch, write or delete request is
     * enqueued.
     */
    private var commentType: TargetType? = null

    /**
     * One-based page number; it is raised before each load-more and lowered again when that page
     * fails.
     */
    private var page = 1
    private var endReached = false
    /**
     * Passed to the API on the next fetch only, since loadComments clears it right after
     * enqueueing.
     */
    private var reloading = false
    /**
     * Set while a fetch is in flight so scrolling cannot start a second request for the same page.
     */
    private var loading = false
    private var inputDialog: EditTextDialogFragment? = null
    private lateinit var adapter: CommentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = binding.recyclerView
        val emptyView = binding.emptyView

        val extras = arguments
        if (extras != null) {
            itemId = extras.getInt("id")
            // From API 33 the typed overload is used; older versions use the deprecated call with
            // a safe cast, so a value of another type yields null.
            commentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("type", TargetType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("type") as? TargetType
            }
        }

        val emptyTextResId = if (commentType == TargetType.CODI) {
            R.string.no_comment_for_codi
        } else {
            R.string.no_comment_for_item
        }

        emptyView.setText(getString(emptyTextResId))

        adapter = CommentAdapter(commentType)
        adapter.setListener(object : CommentItemView.OnCommentClickListener {
            override fun onClick(view: View, commentId: Int) {
                showDeleteDialog(commentId)
            }
        })

        val layoutManager = LinearLayoutManager(context)
        listView.layoutManager = layoutManager
        listView.setEmptyView(emptyView)
        listView.adapter = adapter
        listView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Set the endless scroll listener
        listView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                loadNextPage()
            }
        })

        // Runs before the ITEM early return, so both target types load their list.
        loadComments()

        // Items get no write button.
        if (commentType == TargetType.ITEM) {
            // Only CODI gets a visible write button here; for ITEM it keeps its layout visibility.
            return
        }

        binding.writeButton.apply {
            visibility = View.VISIBLE

            setOnClickListener {
                // Not logged in: launch Login and stop here.
                if (!SessionManager.isLoggedIn()) {
                    startActivity(Intent(this@CommentFragment.context, LoginActivity::class.java))
                    return@setOnClickListener
                }

                // Logged in: open the comment dialog.
                val title = getString(R.string.comment_dialog_title)
                // The title is passed as a resolved string but the hint as a resource id.
                val hint = R.string.write_comment

                inputDialog = EditTextDialogFragment.newInstance(title, hint)
                inputDialog?.setListener(object : EditTextDialogFragment.EditDialogCallback {

                    override fun onPositive(dialog: DialogInterface) {
                        submitComment()
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        // Nothing to do.
                    }

                    // Only the search IME action submits; the dialog is dismissed here because
                    // this path does not go through its positive button.
                    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            submitComment()
                            inputDialog?.dismiss()
                        }
                    }
                })
                inputDialog?.show(childFragmentManager, "CommentFragment")
            }
        }
    }

    private fun loadComments() {
        // A null payload, or a payload with no array, reaches showComments as null and is handled
        // as a failed page.
        val callback =
            { result: JsonPayload? -> showComments(result?.toJsonArray()) }

        when (commentType) {
            TargetType.CODI ->
                enqueue(CodibookApi.getCodiComments(itemId, page, 30, reloading), callback)

            TargetType.ITEM ->
                enqueue(CodibookApi.getItemComments(itemId, page, 30, reloading), callback)

            else -> {
            }
        }

        // Flags are set after the request is enqueued; reloading is cleared so only the first
        // request after a refresh carries it.
        loading = true
        reloading = false
    }

    private fun loadNextPage() {
        // For example, while page 2 is still loading, further scroll callbacks are ignored instead
        // of requesting page 3.
        if (!loading && !endReached) {
            page++
            loadComments()
        }
    }

    private fun refreshComments() {
        // Write and delete callbacks can arrive after the fragment is detached, when the binding
        // may no longer be usable.
        if (isAdded) {
            page = 1
            endReached = false
            reloading = true
            binding.progress.visibility = View.VISIBLE
            // INVISIBLE hides the old list during the reload but keeps its space in the layout
            // while the progress bar shows.
            binding.recyclerView.visibility = View.INVISIBLE
            loadComments()
        }
    }

    private fun showComments(comments: JSONArray?) {
        // Responses that arrive after detach are dropped without touching the views.
        if (!isAdded)
            return

        loading = false
        if (comments == null) {
            // A failed page is asked for again on the next scroll, and the list shows again.
            if (page > 1) page--
            binding.recyclerView.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
            return
        }

        // Page 1, including every refresh, replaces the adapter data; later pages append to it.
        if (page == 1) {
            adapter.setData(comments)
        } else {
            adapter.appendData(comments)
        }

        val count = comments.length()
        // Thirty is the page size requested in loadComments. A short page such as 12 entries ends
        // paging; a full final page of 30 leaves paging open, so one more request returns 0
        // entries and ends it.
        if (count < 30) {
            endReached = true
        }

        binding.recyclerView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        // Tests only this response's count, so an empty later page also shows the border.
        binding.border.root.visibility = if (count == 0) View.VISIBLE else View.GONE
    }


    /**
     * Returns silently when no dialog was created or no token exists; the text is read from the
     * dialog that was opened last.
     */
    fun submitComment() {
        val activeDialog = inputDialog ?: return // Guard against null dialog

        val token = SessionManager.getToken() ?: return

        val text = activeDialog.getText().toString()

        val callback =
            { _: JsonPayload? -> refreshComments() }

        // Falls back to -1 when the type is neither CODI nor ITEM, and that value is still passed
        // to Analytics.
        val categoryRes: Int =
            when (commentType) {
                TargetType.CODI -> {
                    enqueue(
                        CodibookApi.writeCodiComment(token, itemId, text),
                        callback
                    )
                    R.string.category_codi_specific
                }

                TargetType.ITEM -> {
                    enqueue(
                        CodibookApi.writeItemComment(token, itemId, text),
                        callback
                    )
                    R.string.category_item_specific
                }

                else -> -1
            }

        // Sent right after the request is enqueued, before its result is known.
        Analytics.sendEventByResId(
            categoryRes,
            R.string.action_write_comment
        )
    }


    /**
     * Same flow as submitComment, keyed by the comment id from the long-running list, and ends in
     * a full refresh through the callback.
     */
    private fun deleteComment(commentId: Int) {
        val token = SessionManager.getToken() ?: return

        val callback =
            { _: JsonPayload? -> refreshComments() }

        val categoryRes: Int =
            when (commentType) {
                TargetType.CODI -> {
                    enqueue(CodibookApi.deleteCodiComment(token, commentId), callback)
                    R.string.category_codi_specific
                }

                TargetType.ITEM -> {
                    enqueue(CodibookApi.deleteItemComment(token, commentId), callback)
                    R.string.category_item_specific
                }

                else -> -1
            }

        Analytics.sendEventByResId(
            categoryRes,
            R.string.action_delete_comment
        )
    }

    /**
     * Builds review rows for ITEM lists and comment rows for every other type, including a null
     * type.
     */
    class CommentAdapter(
        private val type: TargetType?
    ) : SimpleJsonAdapter() {

        /**
         * Must be set before rows are created, because onCreateViewHolder hands it to each
         * CommentItemView only once.
         */
        private var listener: CommentItemView.OnCommentClickListener? = null

        fun setListener(listener: CommentItemView.OnCommentClickListener?) {
            this.listener = listener
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val json = getItem(position)
            val view = holder.itemView

            if (view is CommentItemView) {
                view.bind(json)
            }

            if (view is ReviewItemView) {
                view.bind(json)

                val translationView = view.findViewById<View>(R.id.translation) as TextView
                // The click handler captures the position at bind time and toggles the translation
                // flag of that row.
                translationView.setOnClickListener { onTranslateClick(position) }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlainViewHolder {
            val context = parent.context
            val view: View =
                if (type === TargetType.ITEM) {
                    ReviewItemView(context)
                } else {
                    CommentItemView(context)
                }

            // Only comment rows get the click listener that opens the delete dialog; review rows
            // get none.
            if (view is CommentItemView) {
                view.setListener(listener)
            }

            return PlainViewHolder(view)
        }


        /**
         * Flips the stored flag: an absent flag becomes true, true becomes false and false becomes
         * true.
         */
        private fun onTranslateClick(position: Int) {
            val item = getItem(position)

            val originalText = optBoolean(item, "is_original_text")
            item.put(
                "is_original_text",
                when (originalText) {
                    null -> true  // a missing flag counts as false
                    else -> !originalText  // toggle the "is_original_text" flag
                }
            )

            // Persist modification and repaint this item
            setItem(position, item)
            // Rebinding the row lets the view read the changed flag from its JSON.
            notifyItemChanged(position)
        }
    }

    companion object Factory {
        /**
         * The "id" and "type" keys must match the ones read in onViewCreated.
         */
        fun newInstance(id: Int, type: TargetType): CommentFragment {
            val fragment = CommentFragment()
            val args = Bundle().apply {
                putInt("id", id)
                putSerializable("type", type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    fun showDeleteDialog(commentId: Int) {
        // Without a context, as when the fragment is detached, no dialog is shown and nothing is
        // deleted.
        val context = context ?: return

        // Listener for the 'Yes' button click.
        val deleteClickListener = DialogInterface.OnClickListener { _, _ ->
            deleteComment(commentId)
        }

        StyledAlertDialogBuilder(context)
            .setTitle(R.string.title_delete)
            .setMessage(R.string.message_delete_comment)
            .setPositiveButton(R.string.yes, deleteClickListener)
            .setNegativeButton(R.string.no, null) // Passing null for the listener dismisses the dialog.
            .show()
    }
}
