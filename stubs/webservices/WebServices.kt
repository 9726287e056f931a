// Stand-in for Mojang's profile API and session server and for the skin service, on a loopback
// port; start() points the three settings at it. It holds the accounts the example and tests add.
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
    class Account(val name: String, skinUrl: String) {
        val id: UUID = UUID.randomUUID()
        val hexId = id.toString().replace("-", "")
        val value = encode(mapOf("timestamp" to System.currentTimeMillis(), "profileId" to hexId, "profileName" to name, "textures" to skin(skinUrl)))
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
        val last = path.substringAfterLast('/')
        val (status, body) = when {
            path.startsWith("/users/profiles/minecraft/") -> accounts[last.lowercase()]
                ?.let { 200 to mapOf("id" to it.hexId, "name" to it.name) } ?: (404 to mapOf("errorMessage" to "no such name"))
            path.startsWith("/session/minecraft/profile/") -> accounts.values.find { it.hexId == last.replace("-", "") }?.let {
                // The signature is always sent, unlike Mojang's session server, which sends it
                // only when the query asks for unsigned=false.
                200 to mapOf("id" to it.hexId, "name" to it.name, "properties" to listOf(mapOf("name" to "textures", "value" to it.value, "signature" to it.signature)))
            } ?: (404 to mapOf("errorMessage" to "no such profile"))
            path != "/generate/url" -> 404 to mapOf("error" to "not found")
            else -> {
                val url = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["url"].asString
                if (URI(url).scheme !in listOf("http", "https")) 400 to mapOf("error" to "not an http(s) URL")
                else encode(mapOf("textures" to skin(url))).let { 200 to mapOf("data" to mapOf("texture" to mapOf("value" to it, "signature" to sign(it)))) }
            }
        }
        val bytes = Gson().toJson(body).toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun skin(url: String) = mapOf("SKIN" to mapOf("url" to url))

    private fun encode(json: Any) = Base64.getEncoder().encodeToString(Gson().toJson(json).toByteArray())

    /** The stand-in has no real key: the signature is a digest of the value. */
    private fun sign(value: String) = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(value.toByteArray()))
}
