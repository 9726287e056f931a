package io.github.prilavel.gemmyLib.api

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
}
