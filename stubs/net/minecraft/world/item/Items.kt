// Stand-in: Minecraft's items and dyes.
package net.minecraft.world.item

import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier

class Item

object Items {
	val PAPER: Item = BuiltInRegistries.ITEM.get(Identifier.parse("paper")).get()
}

/**
 * Has no count here, and toString prints the item key and components, whereas Minecraft's
 * ItemStack prints the count and the item.
 */
class ItemStack(val item: Item) {
	private val components = mutableMapOf<DataComponentType<*>, Any>()
	fun <T : Any> set(type: DataComponentType<T>, value: T) = components.put(type, value)
	fun <T> get(type: DataComponentType<T>) = components[type] as T?
	override fun toString() = "${BuiltInRegistries.ITEM.getKey(item)} $components"
}

enum class DyeColor(val textureDiffuseColor: Int) {
	WHITE(0xF9FFFE), ORANGE(0xF9801D), MAGENTA(0xC74EBD), LIGHT_BLUE(0x3AB3DA),
	YELLOW(0xFED83D), LIME(0x80C71F), PINK(0xF38BAA), GRAY(0x474F52),
	LIGHT_GRAY(0x9D9D97), CYAN(0x169C9C), PURPLE(0x8932B8), BLUE(0x3C44AA),
	BROWN(0x835432), GREEN(0x5E7C16), RED(0xB02E26), BLACK(0x1D1D21)
}
