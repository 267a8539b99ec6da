// Stand-in: Minecraft's entities.
package net.minecraft.world.entity

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack

open class Entity {
	var x = 0.0; var y = 0.0; var z = 0.0
	fun setPos(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
	override fun toString() = "%s at %.2f %.2f %.2f".format(javaClass.simpleName, x, y, z)
}

abstract class Display : Entity() {
	class ItemDisplay : Display() {
		private var itemStack: ItemStack? = null
		fun setItemStack(stack: ItemStack) { itemStack = stack }
		override fun toString() = "${super.toString()} holding $itemStack"
	}
}

/**
 * Level and reason are ignored; Minecraft builds the entity in the given level.
 */
class EntityType<T : Entity>(private val factory: () -> T) { fun create(level: ServerLevel, reason: EntitySpawnReason): T? = factory() }

object EntityTypes { val ITEM_DISPLAY = EntityType(Display::ItemDisplay) }

enum class EntitySpawnReason { COMMAND }
