package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.gemmyLib.api.PluginLoader
import io.github.prilavel.kolleague.json.JSON

import java.net.http.HttpResponse

internal class GenerateTextureResponse(val runAfter: (Pair<String, String>) -> Unit): (HttpResponse<*>) -> Unit {
    override fun invoke(response: HttpResponse<*>) {
        try {
            // Expects a body string shaped data.texture.{value, signature}; on any parse failure
            // runAfter is skipped and the service's answer is logged.
            val data = JSON.parse(response.body() as String).get("data").get("texture")
            runAfter(data.get("value").toString() to data.get("signature").toString())
        } catch (e: Exception) {
            PluginLoader.plugin.logger.warning("Texture generation failed: ${response.statusCode()} ${response.body()}")
        }
    }
}
