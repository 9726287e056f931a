/*
 * onEnable fills the companion in order: this instance first, then the manager taken from a new
 * PlayerManager, then a SignInput that is registered with this plug-in before it is stored. Until
 * onEnable runs, reading any of the lateinit fields throws UninitializedPropertyAccessException.
 */
package io.github.prilavel.gemmyLib.api

import io.github.prilavel.gemmyLib.api.modules.playerManager.PlayerManagerModule
import io.github.prilavel.gemmyLib.api.modules.signInput.SignInputModule
import io.github.prilavel.gemmyLib.api.v1_16_R3.PlayerManager
import io.github.prilavel.gemmyLib.api.v1_16_R3.SignInput

import org.bukkit.plugin.java.JavaPlugin

/**
 * The plug-in's main class. It creates the v1_16_R3 modules, where a dependent plug-in reads them.
 */
class PluginLoader : JavaPlugin() {
    override fun onEnable() {
        plugin = this
        playerManager = PlayerManager().manager
        signInput = SignInput().also { it.register(this) }
    }

    companion object {
        lateinit var plugin: JavaPlugin
        lateinit var playerManager: PlayerManagerModule
        lateinit var signInput: SignInputModule
    }
}
