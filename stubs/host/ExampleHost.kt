// Example host: starts the stand-in server and web services, loads and enables the plug-in as
// plugin.yml names it, joins the players named on the command line, runs a few ticks and prints,
// for each player, its channel pipeline and what its client received.
package host

import org.bukkit.Server

import webservices.WebServices

fun main(args: Array<String>) {
    val server = Server()
    WebServices.start()
    server.enablePlugin()
    val players = args.ifEmpty { arrayOf("Steve") }.map { server.join(WebServices.add(it, "http://textures.invalid/$it.png").profile()) }
    repeat(3) { server.tick() }
    for (player in players) {
        val connection = player.handle.playerConnection
        println("${player.handle.profile.name}: pipeline ${connection.networkManager.channel.pipeline().names()}")
        println("  received ${connection.sent.map { it.javaClass.simpleName }}")
    }
    WebServices.stop()
}
