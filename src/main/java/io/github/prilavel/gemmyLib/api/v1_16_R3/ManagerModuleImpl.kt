/*
 * Wraps the player-profile operations of PlayerManagerModule for this server version. Name and URI
 * lookups are handed to Async.run as GetUniqueIdTask or GenerateTextureRequest. Their results flow
 * through callback objects (GetTextureRequest, PlayerHead, ModifyTexture) rather than return
 * values, so getTexture, playerHead and modifyTexture return before any result exists. Texture
 * pairs hold a property value first and its signature second, as createProfile and createTexture
 * read and write them. Profile edits on a live player are made visible by reloadPlayer, which
 * resends the player's info and moves them out and back.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property

import io.github.prilavel.gemmyLib.api.PluginLoader
import io.github.prilavel.gemmyLib.api.modules.playerManager.PlayerManagerModule
import io.github.prilavel.kolleague.async.Async
import io.github.prilavel.kolleague.util.reflection.FieldUtil

import java.net.URI
import java.util.UUID

import kotlin.Pair

import net.minecraft.server.v1_16_R3.EntityPlayer
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.WorldCreator
import org.bukkit.WorldType
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

internal class ManagerModuleImpl : PlayerManagerModule {

    /**
     * Returns true as soon as the lookup is queued; the UUID reaches runAfter only later, when the
     * task completes.
     */
    override fun <T> getUniqueId(name: String, runAfter: (UUID) -> T): Boolean {
        Async.run(GetUniqueIdTask(name) { runAfter(it) })
        return true
    }

    override fun <T> generateTexture(uri: URI, runAfter: (Pair<String, String>) -> T): Boolean {
        Async.run(GenerateTextureRequest(uri) { runAfter(it) })
        return true
    }

    /**
     * This chains two lookups: the name resolves to a UUID, then GetTextureRequest turns that UUID
     * into the texture pair for runAfter.
     */
    override fun <T> getTexture(name: String, runAfter: (Pair<String, String>) -> T) {
        getUniqueId(name, GetTextureRequest { runAfter(it) })
    }

    override fun createProfile(texture: Pair<String, String>): GameProfile {
        // Each call gets a fresh random UUID and no name, so two heads built from the same texture
        // still carry distinct profiles.
        val profile = GameProfile(UUID.randomUUID(), null)
        // Stored under the key textures with first as the value and second as the signature,
        // matching what createTexture returns.
        profile.properties.put("textures", Property("textures", texture.first, texture.second))
        return profile
    }

    override fun <T> playerHead(name: String, runAfter: (ItemStack) -> T) {
        getTexture(name, PlayerHead(runAfter, this))
    }

    override fun <T> playerHead(uri: URI, runAfter: (ItemStack) -> T) {
        generateTexture(uri, PlayerHead(runAfter, this))
    }

    override fun reloadPlayer(player: Player) {
        val ep: EntityPlayer = (player as CraftPlayer).handle
        val removePacket: PacketPlayOutPlayerInfo = PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, ep)
        val addPacket: PacketPlayOutPlayerInfo = PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, ep)
        // Cloned so the position handed to ReloadPlayerTask stays fixed after the teleport below
        // moves the player.
        val location = player.location.clone()

        // Sent to the player's own connection in this order, remove first, so the client drops its
        // stored entry before it receives the current profile.
        ep.playerConnection.sendPacket(removePacket)
        ep.playerConnection.sendPacket(addPacket)

        // The world is looked up by name first and created only when absent, so later reloads
        // reuse it.
        val world = Bukkit.getWorld("changePlace") ?: WorldCreator("changePlace").environment(World.Environment.NORMAL).type(
            WorldType.NORMAL).generatorSettings("2;0;1;").createWorld()

        player.teleport(Location(world, 0.0, 500.0, 0.0))
        // Two ticks later ReloadPlayerTask gets the saved location, after the teleport to the
        // other world has taken effect.
        ReloadPlayerTask(player, location).runTaskLater(PluginLoader.plugin, 2L)
        // Hiding then showing the player to every online player makes each client receive the
        // player again with the changed profile.
        for (pl in Bukkit.getOnlinePlayers()) {
            pl.hidePlayer(PluginLoader.plugin, player)
            pl.showPlayer(PluginLoader.plugin, player)
        }
    }

    override fun createTexture(player: Player): Pair<String, String> {
        val ep: EntityPlayer = (player as CraftPlayer).handle
        val profile = ep.profile
        // Only the first textures property is used; a profile without one makes next() throw
        // NoSuchElementException.
        val property = profile.properties["textures"].iterator().next()

        return Pair(property.value, property.signature)
    }

    override fun modifyName(player: Player, name: String) {
        val ep: EntityPlayer = (player as CraftPlayer).handle
        val playerProfile = ep.profile
        // The name is written by reflection on the profile's name field; reloadPlayer at the end
        // is what pushes the change to clients.
        FieldUtil(playerProfile).set("name", name)

        player.setDisplayName(name)
        player.setPlayerListName(name)
        reloadPlayer(player)
    }

    override fun modifyTexture(player: Player, playerName: String) {
        val ep: EntityPlayer = (player as CraftPlayer).handle
        val playerProfile = ep.profile
        // The texture arrives asynchronously; ModifyTexture receives it together with the live
        // profile, this module and the player.
        getTexture(playerName, ModifyTexture(playerProfile, this, player))
    }

    override fun modifyTexture(player: Player, uri: URI) {
        val ep: EntityPlayer = (player as CraftPlayer).handle
        val playerProfile = ep.profile
        generateTexture(uri, ModifyTexture(playerProfile, this, player))
    }
}
