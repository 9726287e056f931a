// Stand-in for the kolleague library's background runner.
package io.github.prilavel.kolleague.async

import kotlin.concurrent.thread

object Async {
    fun run(task: () -> Unit) {
        thread(isDaemon = true) { task() }
    }
}
