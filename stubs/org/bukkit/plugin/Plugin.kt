// Stand-in for Bukkit's plug-ins and their event registration.
package org.bukkit.plugin

import java.util.concurrent.CopyOnWriteArrayList

import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

interface Plugin

fun interface EventExecutor {
    fun execute(listener: Listener, event: Event)
}

class PluginManager {
    private val registered = CopyOnWriteArrayList<Triple<Class<*>, Listener, EventExecutor>>()

    /**
     * The priority and plugin are ignored, unlike Bukkit, where executors run in priority order.
     */
    fun registerEvent(event: Class<out Event>, listener: Listener, priority: EventPriority, executor: EventExecutor, plugin: Plugin) {
        registered += Triple(event, listener, executor)
    }

    /** Runs the executors registered for the event's class. */
    fun callEvent(event: Event) {
        for ((type, listener, executor) in registered) {
            if (type.isInstance(event)) executor.execute(listener, event)
        }
    }
}
