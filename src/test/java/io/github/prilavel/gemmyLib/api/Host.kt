/*
 * Test harness shared by all the tests as one object: its first use creates the server, starts
 * WebServices and enables the plug-in, once per run. account registers a name with a texture URL,
 * join connects a player with that account's profile, and future and await turn a runAfter
 * callback into a result, failing after ten seconds.
 */
package io.github.prilavel.gemmyLib.api

import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import org.bukkit.Server

import webservices.WebServices

/** The stand-in host, with the plug-in enabled as plugin.yml names it, shared by the tests. */
object Host {
    val server = Server()

    init {
        WebServices.start()
        server.enablePlugin()
    }

    fun account(name: String) = WebServices.add(name, "http://textures.invalid/$name.png")

    fun join(name: String) = server.join(account(name).profile())

    /** Starts an asynchronous job with a runAfter that completes the future. */
    fun <T> future(start: ((T) -> Unit) -> Unit) = CompletableFuture<T>().also { future -> start { future.complete(it) } }

    fun <T> await(start: ((T) -> Unit) -> Unit): T = future(start).get(10, TimeUnit.SECONDS)

    /** For a job that calls nothing back when it is done. */
    fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!done()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun decode(texture: String) = String(Base64.getDecoder().decode(texture))
}
