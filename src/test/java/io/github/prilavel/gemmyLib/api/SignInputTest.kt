/*
 * Drives the sign-input module through a player's embedded netty channel. open is expected to send
 * a fake oak sign and an editor at the player's block without changing the world, a reply written
 * inbound reaches SignInputEvent listeners and still passes down the pipeline, and the real block
 * is resent a tick later.
 */
package io.github.prilavel.gemmyLib.api

import io.github.prilavel.gemmyLib.api.core.events.SignInputEvent
import io.github.prilavel.gemmyLib.api.core.events.manager.EventRegistry

import java.util.concurrent.CopyOnWriteArrayList

import net.minecraft.server.v1_16_R3.BlockPosition
import net.minecraft.server.v1_16_R3.PacketPlayInUpdateSign
import net.minecraft.server.v1_16_R3.PacketPlayOutBlockChange
import net.minecraft.server.v1_16_R3.PacketPlayOutOpenSignEditor

import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SignInputTest {
    /**
     * Host.let makes sure the plug-in is enabled before EventRegistry reads PluginLoader.plugin.
     */
    private val events = CopyOnWriteArrayList<SignInputEvent>().also { Host.let { _ -> EventRegistry.register<SignInputEvent>(it::add) } }

    /** What the client received: a block change as (position, state), an editor as its position. */
    private fun received(packets: List<Any>) = packets.map { if (it is PacketPlayOutBlockChange) it.position to it.state else (it as PacketPlayOutOpenSignEditor).position }

    @Test
    fun `the typed lines reach listeners, and the block under the fake sign is restored`() {
        val player = Host.join("Writer")
        val connection = player.handle.playerConnection
        val block = player.world.getBlockAt(player.location)
        val before = block.blockData
        // The player joined at 0.5, 64, 0.5, so its block and the editor are at 0, 64, 0.
        val position = BlockPosition(0, 64, 0)
        PluginLoader.signInput.open(player)
        assertEquals(listOf(position to Material.OAK_SIGN.createBlockData(), position), received(connection.sent))
        assertEquals(before, block.blockData)
        val reply = PacketPlayInUpdateSign(position, arrayOf("one", "two", "three", "four"))
        // EmbeddedChannel runs the handlers on the test thread, so the event is already recorded
        // on the next line.
        connection.networkManager.channel.writeInbound(reply)
        assertEquals(listOf(player to listOf("one", "two", "three", "four")), events.map { it.player to it.lines.toList() })
        // The reply is not consumed: it comes out past packet_handler.
        assertEquals(reply, connection.networkManager.channel.readInbound())
        Host.server.tick()
        assertEquals(before, block.blockData)
        assertEquals(position to before, received(connection.sent).last())
    }

    @Test
    fun `a reply that matches no open editor writes no block, and quitting removes the handler`() {
        val player = Host.join("Stray")
        val connection = player.handle.playerConnection
        val pipeline = connection.networkManager.channel.pipeline()
        // The module's handler sits ahead of packet_handler, named with the player's UUID.
        assertEquals(listOf("SignInput;${player.uniqueId}", "packet_handler"), pipeline.names().take(2))
        PluginLoader.signInput.open(player)
        connection.sent.clear()
        // The reply names 5, 64, 5, not the editor's 0, 64, 0, so the event still fires but no
        // block is written back.
        connection.networkManager.channel.writeInbound(PacketPlayInUpdateSign(BlockPosition(5, 64, 5), arrayOf("", "", "", "")))
        Host.server.tick()
        assertEquals(listOf(player), events.map { it.player })
        assertEquals(emptyList<Any>(), connection.sent)
        Host.server.quit(player)
        // quit runs the channel's pending tasks, so the handler is removed by the time this is
        // checked.
        assertEquals(listOf("packet_handler"), pipeline.names().take(1))
    }
}
