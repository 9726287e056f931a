// Stand-in for Bukkit's player.
package org.bukkit.entity

import java.util.UUID

import org.bukkit.Location
import org.bukkit.World
import org.bukkit.plugin.Plugin

/**
 * Declares player identity, position, teleport, names, inventory refresh, visibility and respawn.
 */
interface Player {
    val uniqueId: UUID
    val world: World
    val location: Location

    fun teleport(location: Location): Boolean
    fun spigot(): Spigot
    fun updateInventory()
    fun getDisplayName(): String?
    fun setDisplayName(name: String?)
    fun getPlayerListName(): String?
    fun setPlayerListName(name: String?)
    fun hidePlayer(plugin: Plugin, player: Player)
    fun showPlayer(plugin: Plugin, player: Player)

    /** A living player has nothing to respawn from. */
    open class Spigot {
        open fun respawn() {}
    }
}
