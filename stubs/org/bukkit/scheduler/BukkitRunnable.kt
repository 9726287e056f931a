// Stand-in for Bukkit's scheduled task: runs on the server's ticks.
package org.bukkit.scheduler

import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin

abstract class BukkitRunnable : Runnable {
    fun runTask(plugin: Plugin) = runTaskLater(plugin, 1L)

    /**
     * There is no check for a task that is already scheduled, unlike Bukkit, which throws.
     */
    fun runTaskLater(plugin: Plugin, delay: Long) = Bukkit.getServer().schedule(this, delay)
}
