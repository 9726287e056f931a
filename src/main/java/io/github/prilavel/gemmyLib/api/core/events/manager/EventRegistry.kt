/*
 * Subscribes a lambda to one event type without a Listener class: register wraps the handler in an
 * EventExecutor that casts the event to T, and registers it at NORMAL priority for
 * PluginLoader.plugin, so onEnable must have run first.
 */
package io.github.prilavel.gemmyLib.api.core.events.manager

import io.github.prilavel.gemmyLib.api.PluginLoader

import org.bukkit.Bukkit
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.plugin.EventExecutor

object EventRegistry {
    /**
     * Hands the handler to the server for every event of type T, on behalf of this plug-in.
     */
    inline fun <reified T : Event> register(crossinline handler: (T) -> Unit) {
        val executor = EventExecutor { _, event -> handler(event as T) }
        Bukkit.getServer().pluginManager.registerEvent(T::class.java, object : Listener {}, EventPriority.NORMAL, executor, PluginLoader.plugin)
    }
}
