/*
 * Lets a player type text into a sign editor without a real sign in the world. open sends that
 * player alone a fake oak sign at their feet and the editor for it, and records the position in
 * openEditors. Each joining player gets a Netty handler that intercepts sign-update packets and
 * fires SignInputEvent with the typed lines. When the position matches the recorded one, the
 * handler also makes the server resend the real block there. register must run before players join
 * for their handler to exist, and quitting drops both the pending entry and the handler.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.gemmyLib.api.PluginLoader
import io.github.prilavel.gemmyLib.api.core.events.SignInputEvent
import io.github.prilavel.gemmyLib.api.core.events.manager.EventRegistry
import io.github.prilavel.gemmyLib.api.modules.signInput.SignInputModule
import io.github.prilavel.kolleague.util.reflection.FieldUtil
import io.netty.channel.ChannelDuplexHandler
import io.netty.channel.ChannelHandlerContext

import net.minecraft.server.v1_16_R3.BlockPosition
import net.minecraft.server.v1_16_R3.PacketPlayInUpdateSign
import net.minecraft.server.v1_16_R3.PacketPlayOutBlockChange
import net.minecraft.server.v1_16_R3.PacketPlayOutOpenSignEditor

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.data.BlockData
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitRunnable

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class SignInput : SignInputModule {

    /**
     * Holds at most one pending editor per player UUID; opening another before the first is
     * submitted overwrites the recorded position.
     */
    private val openEditors = ConcurrentHashMap<UUID, BlockPosition>()

    override fun open(player: Player) {
        openSignEditor(player)
    }

    override fun register(plugin: JavaPlugin) {
        EventRegistry.register<PlayerJoinEvent> {
            val channelDuplexHandler = object : ChannelDuplexHandler() {
                // Runs on the connection's Netty thread, not the server thread, for every inbound
                // packet of this player.
                override fun channelRead(ctx: ChannelHandlerContext?, packet: Any?) {
                    if (packet is PacketPlayInUpdateSign) {
                        val blockPosition = FieldUtil(packet).get("a") as BlockPosition
                        val lines = FieldUtil(packet).get("b") as Array<String>

                        // Fired for every sign-update packet, including edits of real signs, not
                        // only for editors opened through open.
                        Bukkit.getServer().pluginManager.callEvent(SignInputEvent(it.player, lines))

                        // The two-argument remove clears the entry only when the submitted
                        // position equals the recorded one, so a packet for another sign leaves a
                        // pending editor in place.
                        if (openEditors.remove(it.player.uniqueId, blockPosition)) {
                        // Blinks the block and then restores its block data
                        val defaultBlockLocation = Location(it.player.world, blockPosition.x.toDouble(), blockPosition.y.toDouble(), blockPosition.z.toDouble())

                        val defaultBlockData = it.player.world.getBlockAt(defaultBlockLocation).blockData

                        // World changes are scheduled on the server thread. Changing the real
                        // block's type forces its state to be sent, which replaces the fake sign
                        // still shown to the client.
                        object : BukkitRunnable() {
                            override fun run() {
                                it.player.world.getBlockAt(defaultBlockLocation).type = if (it.player.world.getBlockAt(defaultBlockLocation).type == Material.NETHERITE_BLOCK) {
                                    Material.REDSTONE_BLOCK
                                } else {
                                    Material.NETHERITE_BLOCK
                                }
                            }
                        }.runTask(PluginLoader.plugin)

                        // One tick later the block data captured above is put back, so the world
                        // ends unchanged apart from the brief swap.
                        object : BukkitRunnable() {
                            override fun run() {
                                it.player.world.getBlockAt(defaultBlockLocation).blockData = defaultBlockData
                            }
                        }.runTaskLater(PluginLoader.plugin, 1L)
                        }
                    }
                    // Every packet is passed on, so the server still receives the sign updates it
                    // handles itself.
                    super.channelRead(ctx, packet)
                }
            }

            // Registered under the same name that the quit handler removes
            (it.player as CraftPlayer).handle.playerConnection.networkManager.channel.pipeline().addBefore("packet_handler", "SignInput;${it.player.uniqueId}", channelDuplexHandler)
        }

        // Clears the pending editor and removes the handler by the name it was given at join.
        EventRegistry.register<PlayerQuitEvent> {
            openEditors.remove(it.player.uniqueId)
            val channel = (it.player as CraftPlayer).handle.playerConnection.networkManager.channel
            // Submitted to the channel's event loop so the removal happens on the same thread that
            // runs channelRead.
            channel.eventLoop().submit(Runnable {
                channel.pipeline().remove("SignInput;${it.player.uniqueId}")
            })
        }
    }

    private fun openSignEditor(player: Player) {
        // The fake block is sent before the editor packet so the client has a sign at that
        // position to edit.
        val blockPosition = blockChange(player, Material.OAK_SIGN.createBlockData())
        openEditors[player.uniqueId] = blockPosition
        (player as CraftPlayer).handle.playerConnection.sendPacket(PacketPlayOutOpenSignEditor(blockPosition))
    }

    /**
     * The change goes only to this player's connection; the world itself keeps its real block.
     * Coordinates are floored, so x 10.7 gives 10 and x -0.3 gives -1.
     */
    private fun blockChange(player: Player, bd: BlockData, loc: Location = player.location): BlockPosition {
        val blockPosition = BlockPosition(loc.blockX, loc.blockY, loc.blockZ)
        (player as CraftPlayer).handle.playerConnection.sendPacket(PacketPlayOutBlockChange(blockPosition, (bd as CraftBlockData).state))
        return blockPosition
    }
}
