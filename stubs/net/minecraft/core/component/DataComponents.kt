// Stand-in: Minecraft's data components.
package net.minecraft.core.component

import net.minecraft.resources.Identifier
import net.minecraft.world.item.component.DyedItemColor

class DataComponentType<T>(private val name: String) { override fun toString() = name }

object DataComponents {
	val ITEM_MODEL = DataComponentType<Identifier>("minecraft:item_model")
	val DYED_COLOR = DataComponentType<DyedItemColor>("minecraft:dyed_color")
}
