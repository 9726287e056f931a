/*
 * Asks a texture-generation service to build a skin from an image URL, with
 * GenerateTextureResponse handling the reply and handing runAfter the value and signature pair.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.kolleague.json.JSON
import io.github.prilavel.kolleague.json.components.JsonLiteral
import io.github.prilavel.kolleague.json.components.JsonObject
import io.github.prilavel.kolleague.net.AsyncRequest
import io.github.prilavel.kolleague.net.RestMethod

import java.net.URI

internal class GenerateTextureRequest(val uri: URI, val runAfter: (Pair<String, String>) -> Unit): () -> Unit {
    override fun invoke() {
        val requestObject = JSON.stringify(JsonObject(arrayListOf("url" to JsonLiteral(uri.toString()))))
        // The base URL comes from the gemmyLib.mineskinApi system property when it is set, else
        // from the built-in default.
        AsyncRequest("${System.getProperty("gemmyLib.mineskinApi", "https://api.mineskin.org")}/generate/url", RestMethod.POST, mapOf("Content-Type" to "application/json"), requestObject).send(GenerateTextureResponse(runAfter))
    }
}
