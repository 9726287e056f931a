/*
 * Swaps the profile's textures property for a new one built from a value and signature pair, then
 * has the manager reload the player so the change shows.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property

import org.bukkit.entity.Player

internal class ModifyTexture(
    val playerProfile: GameProfile,
    val manager: ManagerModuleImpl,
    val player: Player
): (Pair<String, String>) -> Unit {
    override fun invoke(pair: Pair<String, String>) {
        // Replace the textures property
        val property = playerProfile.properties.get("textures").iterator().next()
        playerProfile.properties.remove("textures", property)
        playerProfile.properties.put("textures", Property("textures", pair.first, pair.second))
        manager.reloadPlayer(player)
    }
}
