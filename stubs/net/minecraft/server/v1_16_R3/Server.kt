// Stand-in for the Minecraft 1.16.5 server's own classes (v1_16_R3) that the plug-in calls.
package net.minecraft.server.v1_16_R3

import com.mojang.authlib.GameProfile

import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.embedded.EmbeddedChannel

import java.util.concurrent.CopyOnWriteArrayList

class EntityPlayer(val profile: GameProfile) {
    val playerConnection = PlayerConnection(NetworkManager())
}

class PlayerConnection(val networkManager: NetworkManager) {
    /** What the player's client received. */
    val sent = CopyOnWriteArrayList<Any>()

    /**
     * Only records the packet, unlike the server, which writes it through the network manager's
     * channel.
     */
    fun sendPacket(packet: Any) {
        sent += packet
    }
}

/** The server's handler of what the client sends, under "packet_handler"; what it read waits at the channel's end. */
class NetworkManager : ChannelInboundHandlerAdapter() {
    val channel = EmbeddedChannel()

    init {
        channel.pipeline().addLast("packet_handler", this)
    }
}

data class BlockPosition(val x: Int, val y: Int, val z: Int)

interface IBlockData

class PacketPlayInUpdateSign(private val a: BlockPosition, private val b: Array<String>)

class PacketPlayOutBlockChange(val position: BlockPosition, val state: IBlockData)

class PacketPlayOutOpenSignEditor(val position: BlockPosition)

class PacketPlayOutPlayerInfo(val action: EnumPlayerInfoAction, val player: EntityPlayer) {
    enum class EnumPlayerInfoAction { ADD_PLAYER, REMOVE_PLAYER }
}
