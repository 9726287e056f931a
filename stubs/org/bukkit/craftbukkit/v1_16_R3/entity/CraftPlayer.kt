// Stand-in for CraftBukkit's player: a connected player, its server entity as handle.
package org.bukkit.craftbukkit.v1_16_R3.entity

import java.util.UUID

import net.minecraft.server.v1_16_R3.EntityPlayer
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction

import org.bukkit.Location
import org.bukkit.World
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin

class CraftPlayer(val handle: EntityPlayer, override var location: Location) : Player {
    private var displayName = handle.profile.name
    private var listName = handle.profile.name

    override val uniqueId: UUID get() = handle.profile.id
    override val world: World get() = location.world!!

    /**
     * Always moves and returns true without an event, unlike CraftBukkit, which fires
     * PlayerTeleportEvent and returns false when it is cancelled.
     */
    override fun teleport(location: Location): Boolean {
        this.location = location
        return true
    }

    override fun spigot() = Player.Spigot()

    override fun updateInventory() {}

    override fun getDisplayName() = displayName

    override fun setDisplayName(name: String?) {
        displayName = name
    }

    override fun getPlayerListName() = listName

    override fun setPlayerListName(name: String?) {
        listName = name
    }

    override fun hidePlayer(plugin: Plugin, player: Player) = sendInfo(EnumPlayerInfoAction.REMOVE_PLAYER, player)

    override fun showPlayer(plugin: Plugin, player: Player) = sendInfo(EnumPlayerInfoAction.ADD_PLAYER, player)

    /** A player never hides or shows itself. */
    private fun sendInfo(action: EnumPlayerInfoAction, player: Player) {
        if (player !== this) handle.playerConnection.sendPacket(PacketPlayOutPlayerInfo(action, (player as CraftPlayer).handle))
    }
}
