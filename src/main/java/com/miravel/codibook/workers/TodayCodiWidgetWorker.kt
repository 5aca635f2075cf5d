/*
 * Fetches a list of up to 30 entries in background work and broadcasts it inside the app as a JSON
 * string. fetchCodi asks for recommendations when a session token exists and for the popular sort
 * otherwise. doWork runs it to completion on the worker thread.
 */
package com.miravel.codibook.workers

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.api.ApiCall
import app.api.CodibookApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import app.model.SortOption
import app.search.SearchQueryBuilder
import app.core.Logger
import app.core.SessionManager

class TodayCodiWidgetWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    suspend fun fetchCodi() {
        val query = SearchQueryBuilder().withLimit(30).withReload(true)
        val token = SessionManager.getToken();

        val response = if (null == token) {
            val params = query.withSort(SortOption.POP).build()
            CodibookApi.getCodiList(params)
        } else {
            CodibookApi.getRecoCodi(query.build(), token)
        }.let { ApiCall.execute(it) }

        // The merged_set array is preferred over rows. With no response or neither array, no
        // broadcast is sent.
        response?.toJsonObject()?.let { origin ->
            (origin.optJSONArray("merged_set") ?: origin.optJSONArray("rows"))?.let {
                Intent("com.miravel.codibook.action.UPDATE_CODI").apply {
                    putExtra("extraCodi", it.toString())
                }
            }?.let { intent ->
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }
        }
    }

    override fun doWork(): Result {
        Logger.verbose("TodayCodiWidgetWorker", "doWork")
        // runBlocking holds the worker thread until fetchCodi finishes. Success is returned
        // whether or not an intent was sent.
        runBlocking { fetchCodi() }
        return Result.success()
    }

    companion object
}
