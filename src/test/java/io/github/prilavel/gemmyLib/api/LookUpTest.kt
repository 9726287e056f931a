/*
 * Checks the asynchronous lookups through WebServices: a name gives its account's id and signed
 * texture, an image URL gives a texture whose Base64 value contains the URL, and a failed lookup
 * never calls runAfter.
 */
package io.github.prilavel.gemmyLib.api

import java.net.URI
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Handler
import java.util.logging.LogRecord

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class LookUpTest {
    /**
     * Host.let only forces Host's init, so the plug-in is enabled before playerManager is read.
     */
    private val manager = Host.let { PluginLoader.playerManager }

    @Test
    fun `getUniqueId gives the account's id`() {
        val account = Host.account("Notch")
        assertEquals(account.id, Host.await { manager.getUniqueId("Notch", it) })
    }

    @Test
    fun `getTexture gives the account's texture as the session server signed it`() {
        val account = Host.account("Jeb")
        assertEquals(account.value to account.signature, Host.await { manager.getTexture("Jeb", it) })
    }

    @Test
    fun `generateTexture gives a texture of the image URL`() {
        val texture = Host.await { manager.generateTexture(URI("https://skins.invalid/cape.png"), it) }
        assertTrue(Host.decode(texture.first).contains("https://skins.invalid/cape.png"))
    }

    @Test
    fun `an unknown name or a URL that is not http never reaches runAfter, and the skin service's refusal is logged`() {
        val warnings = CopyOnWriteArrayList<String>()
        // Every message of the plug-in logger is collected, and the handler stays attached after
        // this test.
        PluginLoader.plugin.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { warnings += record.message }
            override fun flush() {}
            override fun close() {}
        })
        val calls = listOf(
            Host.future<UUID> { manager.getUniqueId("Nobody", it) },
            Host.future<Pair<String, String>> { manager.generateTexture(URI("ftp://skins.invalid/cape.png"), it) }
        )
        // A two-second wait that times out is how the test shows runAfter was never called.
        for (call in calls) assertThrows(TimeoutException::class.java) { call.get(2, TimeUnit.SECONDS) }
        // Only the refusal of the ftp URL is looked for in the log.
        assertTrue(warnings.any { it.contains("not an http(s) URL") })
    }
}
