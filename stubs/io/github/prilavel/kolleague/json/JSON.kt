// Stand-in for the kolleague library's JSON parser and writer; Gson does the parsing.
package io.github.prilavel.kolleague.json

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import io.github.prilavel.kolleague.json.components.JsonArray
import io.github.prilavel.kolleague.json.components.JsonComponent
import io.github.prilavel.kolleague.json.components.JsonLiteral
import io.github.prilavel.kolleague.json.components.JsonObject

/**
 * Parses text through Gson into nested components, and writes a flat object of string literals
 * back.
 */
object JSON {
    fun parse(text: String): JsonComponent = wrap(JsonParser.parseString(text))

    fun stringify(json: JsonObject): String = com.google.gson.JsonObject().apply {
        json.entries.forEach { addProperty(it.first, (it.second as JsonLiteral).value) }
    }.toString()

    private fun wrap(element: JsonElement): JsonComponent = when {
        element.isJsonObject -> JsonObject(element.asJsonObject.entrySet().map { it.key to wrap(it.value) })
        element.isJsonArray -> JsonArray(element.asJsonArray.map(::wrap))
        else -> JsonLiteral(if (element.isJsonNull) null else element.asString)
    }
}
