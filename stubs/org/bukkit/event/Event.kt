// Stand-in for Bukkit's events.
package org.bukkit.event

abstract class Event(val isAsynchronous: Boolean = false) {
    /**
     * Each call gives a fresh list, unlike Bukkit, where each event class returns one shared
     * static list.
     */
    open fun getHandlers() = HandlerList()
}

class HandlerList

interface Listener

enum class EventPriority { NORMAL }
