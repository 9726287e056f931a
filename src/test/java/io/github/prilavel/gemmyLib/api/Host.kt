package io.github.prilavel.gemmyLib.api

import org.bukkit.Server

import webservices.WebServices

/** The stand-in host, with the plug-in enabled as plugin.yml names it, shared by the tests. */
object Host {
    val server = Server()

    init {
        WebServices.start()
        server.enablePlugin()
    }

    fun join(name: String) = server.join(WebServices.add(name, "http://textures.invalid/$name.png").profile())
}
