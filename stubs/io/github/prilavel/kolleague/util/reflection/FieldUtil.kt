// Stand-in for the kolleague library's field access by reflection.
package io.github.prilavel.kolleague.util.reflection

import java.lang.reflect.Field

class FieldUtil(private val target: Any) {
    fun get(name: String): Any? = field(name).get(target)

    fun set(name: String, value: Any?) = field(name).set(target, value)

    /** The field of that name in the target's class or the nearest superclass that declares it. */
    private fun field(name: String): Field = generateSequence<Class<*>>(target.javaClass) { it.superclass }
        .firstNotNullOf { type -> type.declaredFields.find { it.name == name } }
        .also { it.isAccessible = true }
}
