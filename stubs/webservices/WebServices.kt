// Stand-in for the web services the plug-in reaches: Mojang's profile API and session server, and
// the skin service. One HTTP server on a loopback port; started, it points the three settings at
// itself. It holds the accounts that the example and the tests add.
package webservices

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object WebServices {
    class Account(val name: String, val skinUrl: String) {
        val id: UUID = UUID.randomUUID()
        val hexId = id.toString().replace("-", "")
        val value = base64(Gson().toJson(mapOf(
            "timestamp" to System.currentTimeMillis(), "profileId" to hexId, "profileName" to name,
            "textures" to mapOf("SKIN" to mapOf("url" to skinUrl)))).toByteArray())
        val signature = sign(value)

        /** The profile an online-mode login fills for this account. */
        fun profile() = GameProfile(id, name).apply { properties.put("textures", Property("textures", value, signature)) }
    }

    private val accounts = ConcurrentHashMap<String, Account>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    fun add(name: String, skinUrl: String) = Account(name, skinUrl).also { accounts[name.lowercase()] = it }

    fun start() {
        server.createContext("/", ::answer)
        server.start()
        val base = "http://${server.address.address.hostAddress}:${server.address.port}"
        listOf("mojangApi", "sessionServer", "mineskinApi").forEach { System.setProperty("gemmyLib.$it", base) }
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (status, body) = when {
            path.startsWith("/users/profiles/minecraft/") ->
                accounts[path.substringAfterLast('/').lowercase()]?.let { 200 to mapOf("id" to it.hexId, "name" to it.name) }
                    ?: (404 to mapOf("errorMessage" to "Couldn't find any profile with that name"))
            path.startsWith("/session/minecraft/profile/") -> {
                val id = path.substringAfterLast('/').replace("-", "")
                accounts.values.find { it.hexId == id }?.let {
                    val textures = mapOf("name" to "textures", "value" to it.value, "signature" to it.signature)
                    200 to mapOf("id" to it.hexId, "name" to it.name, "properties" to listOf(textures))
                } ?: (404 to mapOf("errorMessage" to "Not a profile"))
            }
            path == "/generate/url" -> {
                val url = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["url"].asString
                if (URI(url).scheme !in listOf("http", "https")) {
                    400 to mapOf("error" to "The URL must be http or https")
                } else {
                    val value = base64(Gson().toJson(mapOf("textures" to mapOf("SKIN" to mapOf("url" to url)))).toByteArray())
                    200 to mapOf("data" to mapOf("texture" to mapOf("value" to value, "signature" to sign(value))))
                }
            }
            else -> 404 to mapOf("error" to "Not found")
        }
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun base64(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)

    /** The stand-in has no real key: the signature is a digest of the value. */
    private fun sign(value: String) = base64(MessageDigest.getInstance("SHA-256").digest(value.toByteArray()))
}
