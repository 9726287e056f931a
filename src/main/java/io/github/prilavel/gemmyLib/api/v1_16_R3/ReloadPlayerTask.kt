/*
 * Respawns a player, teleports them to a saved location and resends their inventory when the
 * Bukkit scheduler runs the task.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import org.bukkit.Location
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable

class ReloadPlayerTask(private val player: Player, private val location: Location) : BukkitRunnable() {
    override fun run() {
        player.spigot().respawn()
        player.teleport(location)
        player.updateInventory()
    }
}
