/*
 * Opens a sign editor for a player; PluginLoader calls register with itself once, at enable.
 */
package io.github.prilavel.gemmyLib.api.modules.signInput

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

interface SignInputModule {
    fun open(player: Player)
    fun register(plugin: JavaPlugin)
}
