// Stand-in for the Bukkit 1.16.5 server: what the plug-in calls, and the host's own controls
// (enable the plug-in, join, quit, tick) for the example and the tests.
package org.bukkit

import com.mojang.authlib.GameProfile

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.floor

import net.minecraft.server.v1_16_R3.EntityPlayer

import org.bukkit.block.Block
import org.bukkit.block.data.BlockData
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin

object Bukkit {
    private lateinit var server: Server

    fun getServer() = server

    fun setServer(server: Server) {
        this.server = server
    }

    fun getWorld(name: String): World? = server.worlds[name]

    fun getOnlinePlayers(): Collection<Player> = server.players
}

class Server {
    val pluginManager = PluginManager()
    val worlds = ConcurrentHashMap(mapOf("world" to World("world")))
    val players = CopyOnWriteArrayList<Player>()
    private val tasks = mutableListOf<Pair<Long, Runnable>>()
    private var ticks = 0L

    init {
        Bukkit.setServer(this)
    }

    /** Loads and enables the plug-in whose main class plugin.yml names. */
    fun enablePlugin(): JavaPlugin {
        val description = javaClass.getResource("/plugin.yml")!!.readText()
        val main = Regex("main: *(\\S+)").find(description)!!.groupValues[1]
        return (Class.forName(main).getDeclaredConstructor().newInstance() as JavaPlugin).also { it.onEnable() }
    }

    fun join(profile: GameProfile): CraftPlayer {
        val player = CraftPlayer(EntityPlayer(profile), Location(worlds["world"], 0.5, 64.0, 0.5))
        players += player
        pluginManager.callEvent(PlayerJoinEvent(player))
        return player
    }

    fun quit(player: CraftPlayer) {
        pluginManager.callEvent(PlayerQuitEvent(player))
        players -= player
        player.handle.playerConnection.networkManager.channel.runPendingTasks()
    }

    fun schedule(task: Runnable, delay: Long) = synchronized(tasks) { tasks += ticks + delay to task }

    /** Runs the tasks that are due, in order of due tick, then of scheduling. */
    fun tick() {
        val due = synchronized(tasks) {
            ticks++
            tasks.filter { it.first <= ticks }.sortedBy { it.first }.also { tasks.removeAll(it) }
        }
        due.forEach { it.second.run() }
    }
}

/**
 * Yaw and pitch are missing, so equality rests on world and coordinates alone, unlike Bukkit's
 * Location, which compares yaw and pitch too.
 */
data class Location(val world: World?, val x: Double, val y: Double, val z: Double) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()

    fun clone() = copy()
}

/** Keeps block data by position; air where none was set. */
class World(val name: String) {
    internal val blocks = ConcurrentHashMap<List<Int>, BlockData>()

    fun getBlockAt(location: Location) = Block(this, location.blockX, location.blockY, location.blockZ)

    enum class Environment { NORMAL }
}

class WorldCreator(val name: String) {
    /**
     * The environment, type and generator settings are ignored and a plain World is made, unlike
     * Bukkit, which builds the world from them.
     */
    fun environment(environment: World.Environment) = this

    fun type(type: WorldType) = this

    fun generatorSettings(settings: String) = this

    fun createWorld(): World = Bukkit.getServer().worlds.getOrPut(name) { World(name) }
}

enum class WorldType { NORMAL }

enum class Material {
    AIR, PLAYER_HEAD, OAK_SIGN, NETHERITE_BLOCK, REDSTONE_BLOCK;

    fun createBlockData(): BlockData = CraftBlockData(this)
}
