/*
 * Reads the first entry of the profile's properties array and calls runAfter with its value and
 * signature; any parse failure silently skips runAfter.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.kolleague.json.JSON

import java.net.http.HttpResponse

internal class GetTextureResponse(val runAfter: (Pair<String, String>) -> Unit): (HttpResponse<*>) -> Unit {
    override fun invoke(response: HttpResponse<*>) {
        try {
            val data = JSON.parse(response.body() as String).get("properties").get(0)
            runAfter(data["value"].toString() to data["signature"].toString())
        } catch (e: Exception) { }
    }
}
