/*
 * Shows a paged list of users picked by a MenuLabel in the fragment arguments: who liked a codi, a
 * user's followers or friends, or user search results. loadUsers reads the arguments and issues
 * the matching API call for the current page of 30. It also records the list type that
 * extractUserRows later uses to find the rows in the response. Scrolling to the end calls
 * loadNextPage, which raises page and loads again unless a request is in flight. A page shorter
 * than 30 rows sets endReached and removes the footer, after which loadUsers makes no more
 * requests.
 */
package app.screens

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.HeaderFooterAdapter
import app.api.ApiCall
import app.api.CodibookApi
import app.api.JsonPayload
import app.core.GlideHelper
import app.core.SessionManager
import app.delegates.viewBinding
import app.extensions.ImageViewKt
import app.listeners.EndlessScrollListener
import app.model.MenuLabel
import com.bumptech.glide.RequestManager
import com.miravel.codibook.R
import com.miravel.codibook.activities.UserActivity
import com.miravel.codibook.databinding.FragmentUserListBinding
import app.databinding.ListItemUserBinding
import feed.viewholder.BindingViewHolder
import org.json.JSONArray
import org.json.JSONObject

class UserListFragment : BaseFragment(R.layout.fragment_user_list) {
    private val binding by viewBinding(FragmentUserListBinding::bind)
    /**
     * Assigned by loadUsers only after a request has been issued. extractUserRows reads it inside
     * the callback, so the callback relies on it being set first.
     */
    private lateinit var userListType: MenuLabel
    private lateinit var adapter: UserAdapter
    private var loading = false
    /**
     * Once true, loadUsers returns at once, so paging stops for this fragment instance.
     */
    private var endReached = false
    private var page = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request manager is passed in because UserAdapter is a nested, not inner, class and
        // cannot reach the fragment.
        adapter = UserAdapter(GlideHelper.getRequestManager(this))
        adapter.itemClickListener = View.OnClickListener(::openUserProfile)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.emptyView = binding.emptyLayout.layout
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.recyclerView.addOnScrollListener(object: EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                loadNextPage()
            }
        })
        loadUsers()
    }

    private fun loadUsers() {
        // Guards against overlapping requests and against loading past the last page.
        if (loading || endReached) return
        val context = context ?: return
        val args = arguments ?: return
        // Every type needs a session token here, even CODI_LIKE and SEARCH, which send the
        // Codibook id instead.
        val token = SessionManager.getToken() ?: return
        // API 33 and above use the typed getSerializable, while older versions cast the untyped
        // result. A missing or non-MenuLabel value ends the load.
        val type = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("type", MenuLabel::class.java)
        } else {
            args.getSerializable("type") as? MenuLabel
        }) ?: return
        val callback: (JsonPayload?) -> Unit = callback@{
            if (!isAdded || view == null) return@callback
            // A null payload, or a response without the expected path, yields an empty array. That
            // counts as a short page below, so a failed request also ends paging.
            val users = extractUserRows(it?.toJsonObject())
            if (adapter.dataCount == 0) adapter.data = users else adapter.appendData(users)
            // A short page means there is nothing more to load
            if (users.length() < 30) {
                hideLoadMore()
                endReached = true
            }
            binding.recyclerView.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
            loading = false
        }
        // Each type needs its own argument: codi_id (not -1), user_id or keyword. If it is
        // missing, the method returns before loading is set, so nothing is requested.
        when (type) {
            MenuLabel.CODI_LIKE -> {
                val codiId = args.getInt("codi_id", -1)
                if (codiId == -1) return
                val request = CodibookApi.instance.getCodiLikeUsers(codiId, SessionManager.getCodibookId(), page, 30)
                ApiCall.execute(request, callback)
            }
            MenuLabel.FOLLOWER -> {
                val userId = args.getString("user_id") ?: return
                val request = CodibookApi.instance.getUserFollowers(userId, token, page, 30)
                ApiCall.execute(request, callback)
            }
            MenuLabel.FRIEND -> {
                val userId = args.getString("user_id") ?: return
                val request = CodibookApi.instance.getUserFriends(userId, token, page, 30)
                ApiCall.execute(request, callback)
            }
            MenuLabel.SEARCH -> {
                val query = args.getString("keyword") ?: return
                val request = CodibookApi.instance.searchUsers(query, SessionManager.getCodibookId(), page, 30)
                ApiCall.execute(request, callback)
            }
            else -> return
        }
        // Reached only when one of the branches above has issued a request.
        userListType = type
        loading = true
        // Search results keep the activity's title, while other types replace it with the label's
        // title.
        if (type != MenuLabel.SEARCH) activity?.title = type.getTitle(context)
    }

    private fun loadNextPage() {
        // While a request runs, scroll callbacks are ignored and page is left unchanged.
        if (loading) return
        page++
        loadUsers()
    }

    private fun hideLoadMore() {
        // The loading footer was the last adapter row: the row just past the rows left.
        adapter.hasMore = false
        adapter.notifyItemRemoved(adapter.itemCount)
    }

    private fun extractUserRows(json: JSONObject?): JSONArray {
        // Likes come as a top-level users array, while the other types sit under rows inside
        // followers, friends or result. Anything missing gives an empty array, never null.
        val rows = when (userListType) {
            MenuLabel.CODI_LIKE, MenuLabel.ITEM_LIKE -> {
                json?.optJSONArray("users")
            }
            MenuLabel.FOLLOWER -> {
                json?.optJSONObject("followers")?.optJSONArray("rows")
            }
            MenuLabel.FRIEND -> {
                json?.optJSONObject("friends")?.optJSONArray("rows")
            }
            MenuLabel.SEARCH -> {
                json?.optJSONObject("result")?.optJSONArray("rows")
            }
        }
        return rows ?: JSONArray()
    }

    private fun openUserProfile(v: View) {
        // Maps the tapped view to its adapter position to fetch that user's JSON.
        val position = binding.recyclerView.getChildAdapterPosition(v)
        val item = adapter.getItem(position)
        startActivity(Intent(activity, UserActivity::class.java).putExtra("userId", item.optString("user_id")))
    }

    private class UserAdapter(private val requestManager: RequestManager) : HeaderFooterAdapter() {
        /**
         * Public so hideLoadMore can clear it. hasFooter returns it.
         */
        var hasMore = true

        override fun hasFooter(): Boolean {
            return hasMore
        }

        override fun createContentHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ListItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun bindContentHolder(holder: BindingViewHolder, position: Int) {
            val item = getItem(position)
            with(holder.binding as ListItemUserBinding) {
                nickname.text = item.optString("nick_name")
                ImageViewKt.loadImage(
                    thumbnail,
                    requestManager,
                    item.optString("profile_image_name"),
                    R.drawable.default_profile,
                    null
                )
                // The follow button is set up only for rows that carry is_following, where 1 means
                // the viewer follows that user.
                if (item.has("is_following")) {
                    followButton.setUserId(item.optString("user_id"))
                    followButton.setFollowing(item.optInt("is_following") == 1)
                }
            }
        }

    }

    companion object {
        /**
         * The arguments must hold type as a MenuLabel, plus codi_id, user_id or keyword for that
         * type. Otherwise loadUsers returns without loading.
         */
        fun newInstance(args: Bundle): UserListFragment {
            return UserListFragment().apply { arguments = args }
        }
    }
}
