/*
 * Declares the player services a server version provides. Lookups by name or URI hand their result
 * to runAfter later, so the Boolean or Unit they return carries none. A texture pair is a textures
 * value and its signature; createProfile and playerHead build from it, and the modify methods
 * apply it to a live player.
 */
package io.github.prilavel.gemmyLib.api.modules.playerManager

import com.mojang.authlib.GameProfile

import java.net.URI
import java.util.UUID

import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

interface PlayerManagerModule {
    fun <T> getUniqueId(name: String, runAfter: (UUID) -> T): Boolean
    fun <T> generateTexture(uri: URI, runAfter: (Pair<String, String>) -> T): Boolean
    fun <T> getTexture(name: String, runAfter: (Pair<String, String>) -> T)
    fun createProfile(texture: Pair<String, String>): GameProfile
    fun <T> playerHead(name: String, runAfter: (ItemStack) -> T)
    fun <T> playerHead(uri: URI, runAfter: (ItemStack) -> T)
    fun reloadPlayer(player: Player)
    fun createTexture(player: Player): Pair<String, String>
    fun modifyName(player: Player, name: String)
    fun modifyTexture(player: Player, playerName: String)
    fun modifyTexture(player: Player, uri: URI)
}
