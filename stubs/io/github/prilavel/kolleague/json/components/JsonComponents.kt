// Stand-in for the kolleague library's JSON components: what this plug-in calls, read with get.
package io.github.prilavel.kolleague.json.components

abstract class JsonComponent {
    open operator fun get(key: String): JsonComponent = throw NoSuchElementException(key)
    open operator fun get(index: Int): JsonComponent = throw IndexOutOfBoundsException(index)
}

class JsonObject(val entries: List<Pair<String, JsonComponent>>) : JsonComponent() {
    override fun get(key: String) = entries.first { it.first == key }.second
}

class JsonArray(val items: List<JsonComponent>) : JsonComponent() {
    override fun get(index: Int) = items[index]
}

/** A string, number, boolean or null; toString gives its own text. */
class JsonLiteral(val value: String?) : JsonComponent() {
    override fun toString() = value.toString()
}
