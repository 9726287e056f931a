/*
 * Exposes a version's PlayerManagerModule; PluginLoader reads it as PlayerManager().manager.
 */
package io.github.prilavel.gemmyLib.api.modules.playerManager

interface PlayerManagerModuleClassWrapper {
    val manager: PlayerManagerModule
}
