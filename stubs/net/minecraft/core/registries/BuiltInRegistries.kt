// Stand-in: Minecraft's item registry.
package net.minecraft.core.registries

import java.util.Optional
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item

class Registry<T : Any>(private val entries: Map<Identifier, T>) {
	fun get(id: Identifier): Optional<T> = Optional.ofNullable(entries[id])
	/**
	 * Unknown items throw here; Minecraft gives the default key.
	 */
	fun getKey(value: T) = entries.keys.first { entries[it] == value }
	fun keySet() = entries.keys
}

object BuiltInRegistries {
	val ITEM = Registry(listOf("paper", "stick", "diamond", "apple", "leather_horse_armor").associate { Identifier.parse(it) to Item() })
}
