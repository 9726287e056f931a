// Example host: enables the plug-in on the stand-in server, joins the players named on the command
// line, ticks, and prints each one's channel pipeline and what its client received.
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
        println("${player.handle.profile.name}: pipeline ${connection.networkManager.channel.pipeline().names()}, received ${connection.sent}")
    }
    WebServices.stop()
}
