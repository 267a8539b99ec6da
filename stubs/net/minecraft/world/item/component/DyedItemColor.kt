// Stand-in: Minecraft's dye component.
package net.minecraft.world.item.component

data class DyedItemColor(val rgb: Int) { override fun toString() = "#%06X".format(rgb) }
