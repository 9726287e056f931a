/*
 * Looks up a player's UUID by name and calls runAfter with it; the HTTP call blocks the calling
 * thread, and its errors propagate while parse failures are swallowed.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.kolleague.json.JSON

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.UUID

internal class GetUniqueIdTask(private val name: String, private val runAfter: (UUID) -> Unit): () -> Unit {
    override fun invoke() {
        val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_2).build()
        val request = HttpRequest.newBuilder().uri(URI("${System.getProperty("gemmyLib.mojangApi", "https://api.mojang.com")}/users/profiles/minecraft/$name")).GET().build()
        val resp = client.send(request, HttpResponse.BodyHandlers.ofString()).body()
        try {
            // The API returns an id without dashes, so the regex rebuilds the 8-4-4-4-12 form that
            // UUID.fromString needs, e.g. 0123456789abcdef0123456789abcdef becomes
            // 01234567-89ab-cdef-0123-456789abcdef.
            val uuid = UUID.fromString(JSON.parse(resp)["id"].toString().replace(Regex("(.{8})(.{4})(.{4})(.{4})(.{12})"), "$1-$2-$3-$4-$5"))
            runAfter(uuid)
        } catch (e: Exception) { }
    }
}
