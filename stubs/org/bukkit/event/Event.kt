// Stand-in for Bukkit's events.
package org.bukkit.event

abstract class Event(val isAsynchronous: Boolean = false) {
    abstract fun getHandlers(): HandlerList
}

class HandlerList

interface Listener

enum class EventPriority { NORMAL }
