package app.api

import app.core.SessionManager
import app.model.ContentCategory
import app.model.ListFilter
import app.model.TargetType
import com.miravel.codibook.CodibookApplication
import com.miravel.codibook.R
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Builds the request of every call to the app's server; ApiCall sends them.
 *
 * Reads are GET with query parameters, changes are POST with a form body (multipart for uploads),
 * paths are relative to the `api_base_url` string resource, and the session token travels as
 * `Authorization: Bearer <token>`. Booleans are sent as 1/0 and lists comma-separated.
 */
object CodibookApi {

    @JvmField
    val instance = this

    // region accounts and sessions

    fun getTime(): Request = get("api/time")

    fun login(id: String, password: String): Request = post("api/login", null, "id" to id, "password" to password)

    fun loginFacebook(facebookId: String, accessToken: String, name: String?, email: String?, referrer: String?): Request =
        post("api/login/facebook", null, "facebook_id" to facebookId, "access_token" to accessToken,
            "name" to name, "email" to email, "referrer" to referrer)

    fun loginLine(lineUserId: String, displayName: String?, accessToken: String, pictureUrl: String?, idToken: String?): Request =
        post("api/login/line", null, "line_id" to lineUserId, "name" to displayName, "access_token" to accessToken,
            "picture_url" to pictureUrl, "id_token" to idToken)

    @JvmOverloads
    fun signUp(id: String, password: String, email: String, nickname: String, rewardsCode: String?, referrer: String? = null): Request =
        post("api/signup", null, "id" to id, "password" to password, "email" to email, "nick_name" to nickname,
            "rewards_code" to rewardsCode, "referrer" to referrer)

    fun checkId(id: String): Request = get("api/check/id", null, null, "id" to id)

    fun checkEmail(email: String): Request = get("api/check/email", null, null, "email" to email)

    fun findPassword(email: String, service: String): Request =
        post("api/password/find", null, "email" to email, "service" to service)

    /** Renews the token's lifetime; a reply without `token` means the token is no longer known. */
    fun extendToken(token: String): Request = post("api/token/extend", token)

    /** Drops the current session's token on the server. */
    fun logout(): Request = post("api/logout", SessionManager.getToken())

    fun updatePushSetting(fcmToken: String, deviceId: String, disabled: List<String>, token: String): Request =
        post("api/push", token, "fcm_token" to fcmToken, "device_id" to deviceId, "disabled" to disabled)

    fun getMe(token: String): Request = get("api/me", token)

    /** Changes the logged-in user's e-mail, nickname and (when not null) profile image. */
    fun updateProfile(token: String, codibookId: String, email: String, nickname: String, imageUrl: String?): Request =
        post("api/me", token, "codibook_id" to codibookId, "email" to email, "nick_name" to nickname,
            "profile_image_name" to imageUrl)

    @Throws(FileNotFoundException::class)
    fun uploadProfileImage(token: String, filePath: String): Request = upload("api/upload/profile", token, filePath)

    fun readNotification(token: String, codiId: Int): Request = post("api/notifications/read", token, "codi_id" to codiId)

    fun readUserNotification(token: String, userId: String): Request =
        post("api/notifications/read", token, "user_id" to userId)

    // endregion
    // region users and follows

    fun getUser(userId: String): Request = get("api/users/$userId")

    fun searchUsers(query: String, myId: String?, page: Int, limit: Int): Request =
        get("api/users", null, null, "query" to query, "user_id" to myId, "page" to page, "limit" to limit)

    fun getFollowStatus(token: String, userId: String): Request = get("api/users/$userId/follow", token)

    fun followUser(token: String, userId: String): Request = post("api/users/$userId/follow", token)

    fun unfollowUser(token: String, userId: String): Request = post("api/users/$userId/unfollow", token)

    fun getUserFollowers(userId: String, token: String?, page: Int, limit: Int): Request =
        get("api/users/$userId/followers", token, null, "page" to page, "limit" to limit)

    /** The users that userId follows. */
    fun getUserFriends(userId: String, token: String?, page: Int, limit: Int): Request =
        get("api/users/$userId/following", token, null, "page" to page, "limit" to limit)

    fun getCodiLikeUsers(codiId: Int, myId: String?, page: Int, limit: Int): Request =
        get("api/codi/$codiId/likers", null, null, "user_id" to myId, "page" to page, "limit" to limit)

    // endregion
    // region likes: like* reads the state (`result`), set*Liked changes it

    fun likeCodi(token: String, codiId: Int): Request = get("api/codi/$codiId/like", token)

    fun likeBrand(token: String, brandId: Int): Request = get("api/brands/$brandId/like", token)

    fun setCodiLiked(token: String, codiId: Int, liked: Boolean): Request = post("api/codi/$codiId/like", token, "liked" to liked)

    fun setItemLiked(token: String, itemId: Int, liked: Boolean): Request = post("api/items/$itemId/like", token, "liked" to liked)

    fun setBrandLiked(token: String, brandId: Int, liked: Boolean): Request =
        post("api/brands/$brandId/like", token, "liked" to liked)

    // endregion
    // region lists of codi and items

    fun getCodiList(params: ParamList): Request = get("api/codi", null, params)

    /** Codi and items together (the trend feed). */
    fun getMixed(params: ParamList): Request = get("api/mixed", null, params)

    fun getItems(params: ParamList): Request = get("api/items", null, params)

    /** Items matching the `query` parameter. */
    fun search(params: ParamList): Request = get("api/search", null, params)

    fun getRecoCodi(params: ParamList, token: String): Request = get("api/codi/reco", token, params)

    fun getContestCodi(params: ParamList): Request = get("api/contest/codi", null, params)

    fun getViewedItems(token: String): Request = get("api/items/viewed", token)

    /** The items the user uploaded. */
    fun uploadItem(params: ParamList, token: String): Request = get("api/items/uploaded", token, params)

    /** Codi wearing the item, most liked first. */
    fun getPopularCodi(itemId: Int, limit: Int): Request =
        get("api/codi/popular", null, null, "item_id" to itemId, "limit" to limit)

    fun getRecoItems(itemId: Int?, token: String?, limit: Int): Request =
        get("api/items/reco", token, null, "item_id" to itemId, "limit" to limit)

    /** The user's other codi, without codiId. */
    fun getUserCodi(userId: String, codiId: Int, limit: Int): Request =
        get("api/users/$userId/codi", null, null, "exclude" to codiId, "limit" to limit)

    fun getCodiById(codiId: Int): Request = get("api/codi/$codiId", SessionManager.getToken())

    fun deleteCodi(token: String, codiId: Int): Request = post("api/codi/$codiId/delete", token)

    /** One item with what its page shows (with_items, images, content_detail); the read counts as a view. */
    fun getItemById(itemId: Int): Request = get("api/items/$itemId", SessionManager.getToken())

    // endregion
    // region catalogue

    fun getBrands(filter: ListFilter, token: String?): Request =
        get("api/brands", token, null, "filter" to filter.name.lowercase(Locale.ROOT))

    fun getBrand(brandId: Int): Request = get("api/brands/$brandId")

    /** Rows of the parent category and its children; top-level categories without a parent. */
    @JvmOverloads
    fun getCategories(parentId: String?, all: Boolean = false): Request =
        get("api/categories", null, null, "parent_id" to parentId, "all" to all)

    /** Like getCategories; with all and no parent, every category (each parent before its children). */
    fun getItemCategory(parentId: String?, all: Boolean): Request = getCategories(parentId, all)

    /** A JSON array of colour hex strings. */
    val itemColors: Request
        get() = get("api/colors")

    fun getItemKeywords(limit: Int): Request = get("api/keywords/item", null, null, "limit" to limit)

    fun getStyleKeywords(limit: Int): Request = get("api/keywords/style", null, null, "limit" to limit)

    fun getBanners(category: ContentCategory): Request =
        get("api/banners", null, null, "category" to category.name.lowercase(Locale.ROOT))

    fun getContest(): Request = get("api/contest")

    @JvmOverloads
    fun getEvents(limit: Int = 20): Request = get("api/events", null, null, "limit" to limit)

    fun getEvent(eventId: Int): Request = get("api/events/$eventId")

    fun getCollection(collectionId: Int): Request = get("api/collections/$collectionId")

    fun getCollections(page: Int, limit: Int): Request =
        get("api/collections", null, null, "page" to page, "limit" to limit)

    fun getDailyTips(page: Int, limit: Int): Request = get("api/tips", null, null, "page" to page, "limit" to limit)

    fun getFaq(categoryIds: List<*>?, limit: Int): Request =
        get("api/faq", null, null, "category_ids" to categoryIds, "limit" to limit)

    // endregion
    // region comments (replies are JSON arrays)

    fun getCodiComments(codiId: Int, page: Int, limit: Int, reload: Boolean): Request =
        get("api/codi/$codiId/comments", null, null, "page" to page, "limit" to limit, "reload" to reload)

    fun getItemComments(itemId: Int, page: Int, limit: Int, reload: Boolean): Request =
        get("api/items/$itemId/comments", null, null, "page" to page, "limit" to limit, "reload" to reload)

    fun writeCodiComment(token: String, codiId: Int, text: String): Request =
        post("api/codi/$codiId/comments", token, "content" to text)

    fun writeItemComment(token: String, itemId: Int, text: String): Request =
        post("api/items/$itemId/comments", token, "content" to text)

    fun deleteCodiComment(token: String, commentId: Int): Request = post("api/codi/comments/$commentId/delete", token)

    fun deleteItemComment(token: String, commentId: Int): Request = post("api/items/comments/$commentId/delete", token)

    // endregion
    // region cart

    /** Adds one item, or every item of a codi, to the cart. */
    fun addToCartByType(id: Int, type: TargetType, token: String): Request =
        post("api/cart/add", token, "type" to type.name.lowercase(Locale.ROOT), "id" to id)

    /** options: "key : value, key : value" as the cart dialog joins them. */
    fun addToCart(itemId: Int, quantity: Int, options: String?, token: String): Request =
        post("api/cart", token, "item_id" to itemId, "quantity" to quantity, "options" to options)

    /** options: a JSON array of {"key","value"}. The reply's `result` is true when sold out. */
    fun checkStock(itemId: Int, options: String?): Request = get("api/items/$itemId/stock", null, null, "options" to options)

    // endregion
    // region uploads and files

    @Throws(FileNotFoundException::class)
    fun uploadItemImage(token: String, filePath: String): Request = upload("api/upload/item", token, filePath)

    fun createTransparentItem(token: String, imageUrl: String): Request = post("api/items/transparent", token, "url" to imageUrl)

    fun confirmItem(token: String, url: String, itemImageUrl: String?, transparent: Boolean, name: String, categoryId: String): Request =
        post("api/items/confirm", token, "url" to url, "item_image_url" to itemImageUrl, "transparent" to transparent,
            "name" to name, "category_id" to categoryId)

    /** Downloads imageUrl (absolute, or relative to the server) into target; see ApiCall.enqueueFile. */
    fun uploadFile(imageUrl: String, target: File): Request =
        Request.Builder().url(baseUrl.resolve(imageUrl) ?: imageUrl.toHttpUrl()).tag(File::class.java, target).build()

    // endregion

    private val baseUrl: HttpUrl
        get() = CodibookApplication.appContext.getString(R.string.api_base_url).toHttpUrl()

    private fun get(path: String, token: String? = null, params: ParamList? = null, vararg query: Pair<String, Any?>): Request {
        val url = baseUrl.newBuilder().addPathSegments(path)
        params?.forEach { entry ->
            val (key, value) = entry as Pair<*, *>
            url.addQueryParameter(key.toString(), value.asParam())
        }
        query.forEach { (key, value) -> if (value != null) url.addQueryParameter(key, value.asParam()) }
        return Request.Builder().url(url.build()).auth(token).build()
    }

    private fun post(path: String, token: String?, vararg form: Pair<String, Any?>): Request {
        val body = FormBody.Builder()
        form.forEach { (key, value) -> if (value != null) body.add(key, value.asParam()) }
        return Request.Builder().url(baseUrl.newBuilder().addPathSegments(path).build()).auth(token).post(body.build()).build()
    }

    private fun upload(path: String, token: String, filePath: String): Request {
        val file = File(filePath)
        if (!file.isFile) throw FileNotFoundException(filePath)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        return Request.Builder().url(baseUrl.newBuilder().addPathSegments(path).build()).auth(token).post(body).build()
    }

    private fun Request.Builder.auth(token: String?): Request.Builder =
        apply { if (token != null) header("Authorization", "Bearer $token") }

    private fun Any?.asParam(): String = when (this) {
        null -> ""
        is Boolean -> if (this) "1" else "0"
        is Iterable<*> -> joinToString(",")
        else -> toString()
    }
}
