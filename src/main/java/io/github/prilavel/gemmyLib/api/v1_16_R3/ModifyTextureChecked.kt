/*
 * Replaces the textures property of the given profile with the value and signature pair it
 * receives, then reloads the player through the manager.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property

import org.bukkit.entity.Player

internal class ModifyTextureChecked(
    val playerProfile: GameProfile,
    val manager: ManagerModuleImpl,
    val player: Player
) : (Pair<String, String>) -> Unit {
    override fun invoke(pair: Pair<String, String>) {
        // Replace the textures property
        val property = playerProfile.properties.get("textures").iterator().next()
        playerProfile.properties.remove("textures", property)
        playerProfile.properties.put("textures", Property("textures", pair.first, pair.second))
        manager.reloadPlayer(player)
    }
}
