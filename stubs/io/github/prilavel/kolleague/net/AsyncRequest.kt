// Stand-in for the kolleague library's asynchronous HTTP request, over java.net.http.
package io.github.prilavel.kolleague.net

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

enum class RestMethod { GET, POST }

class AsyncRequest(val url: String, val method: RestMethod, val headers: Map<String, String>?, val body: String?) {
    /** Calls back with the response, its body a String, once it arrives. */
    fun send(callback: (HttpResponse<*>) -> Unit) {
        val request = HttpRequest.newBuilder(URI(url))
            .method(method.name, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
        headers?.forEach { (name, value) -> request.header(name, value) }
        client.sendAsync(request.build(), HttpResponse.BodyHandlers.ofString()).thenAccept { callback(it) }
    }

    companion object {
        private val client = HttpClient.newHttpClient()
    }
}
