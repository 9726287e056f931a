/*
 * Checks the profile, head and live-player methods on players joined through Host. Textures are
 * compared as lists of (value, signature) pairs from a profile's textures property, and a reload
 * is recognised by the REMOVE_PLAYER then ADD_PLAYER info in a connection's sent log.
 */
package io.github.prilavel.gemmyLib.api

import com.mojang.authlib.GameProfile

import java.net.URI
import java.util.UUID

import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class PlayerJobsTest {
    private val manager = Host.let { PluginLoader.playerManager }

    /**
     * profile!! fails the test with a NullPointerException if a head item has no profile.
     */
    private fun textures(profile: GameProfile?) = profile!!.properties["textures"].map { it.value to it.signature }

    /**
     * Waits for the head through Host.await and reads the texture pairs from its SkullMeta
     * profile.
     */
    private fun head(start: ((ItemStack) -> Unit) -> Unit) = textures((Host.await(start).itemMeta as SkullMeta).profile)

    /** The player info that the player's client received. */
    private fun info(player: CraftPlayer) = player.handle.playerConnection.sent.filterIsInstance<PacketPlayOutPlayerInfo>().map { it.action to it.player }

    /**
     * The exact pair of packets reloadPlayer is expected to leave in a connection's log, in that
     * order.
     */
    private fun reloaded(player: CraftPlayer) = listOf(REMOVE_PLAYER to player.handle, ADD_PLAYER to player.handle)

    @Test
    fun `createProfile carries the texture alone`() {
        assertEquals(listOf("value" to "signature"), textures(manager.createProfile("value" to "signature")))
    }

    @Test
    fun `playerHead carries the named account's texture or an image URL's`() {
        val account = Host.account("Dinnerbone")
        assertEquals(listOf(account.value to account.signature), head { manager.playerHead("Dinnerbone", it) })
        val byUri = head { manager.playerHead(URI("https://skins.invalid/head.png"), it) }
        assertTrue(Host.decode(byUri.single().first).contains("https://skins.invalid/head.png"))
    }

    @Test
    fun `createTexture gives the player's texture, and throws for a profile without one`() {
        val player = Host.join("Grumm")
        // single() also asserts that the joined player has exactly one texture.
        assertEquals(textures(player.handle.profile).single(), manager.createTexture(player))
        // A profile joined straight through the server, without WebServices, has no textures
        // property.
        val bare = Host.server.join(GameProfile(UUID.randomUUID(), "Bare"))
        assertThrows(NoSuchElementException::class.java) { manager.createTexture(bare) }
    }

    @Test
    fun `reloadPlayer resends the player to itself and the others, and brings it back`() {
        val player = Host.join("Reloaded")
        val other = Host.join("Watcher")
        val home = player.location
        manager.reloadPlayer(player)
        // The player's own client gets the info from reloadPlayer's direct sends, the other's from
        // hide and show; hidePlayer skips a player's own self, so the player's log holds only two
        // packets.
        assertEquals(reloaded(player), info(player))
        assertEquals(reloaded(player), info(other))
        assertEquals(Location(Bukkit.getWorld("changePlace"), 0.0, 500.0, 0.0), player.location)
        // Two ticks match the delay reloadPlayer gives ReloadPlayerTask, so the second tick brings
        // the player home.
        repeat(2) { Host.server.tick() }
        assertEquals(home, player.location)
    }

    @Test
    fun `modifyName renames the profile, the display and the list name, and reloads`() {
        val player = Host.join("OldName")
        manager.modifyName(player, "NewName")
        // distinct() collapses three equal names into one, so this asserts all three are NewName.
        assertEquals(listOf("NewName"), listOf(player.handle.profile.name, player.getDisplayName(), player.getPlayerListName()).distinct())
        assertEquals(reloaded(player), info(player))
    }

    @Test
    fun `modifyTexture puts in the named account's texture or an image URL's, and reloads`() {
        val account = Host.account("Skinned")
        val player = Host.join("Plain")
        manager.modifyTexture(player, "Skinned")
        // modifyTexture returns before its lookup finishes and calls nothing back, so the test
        // polls for the reload packets instead.
        Host.waitFor { info(player) == reloaded(player) }
        assertEquals(listOf(account.value to account.signature), textures(player.handle.profile))
        // Clearing the log lets the second wait see only the second reload.
        player.handle.playerConnection.sent.clear()
        manager.modifyTexture(player, URI("https://skins.invalid/new.png"))
        Host.waitFor { info(player) == reloaded(player) }
        assertTrue(Host.decode(textures(player.handle.profile).single().first).contains("https://skins.invalid/new.png"))
    }
}
