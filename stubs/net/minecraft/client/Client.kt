// Stand-in: Minecraft's client, whose player is the integrated server's.
package net.minecraft.client

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.Gui
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.packs.resources.ResourceManager

class Minecraft(val player: ServerPlayer, val resourceManager: ResourceManager) {
	val gui = Gui(this)
	val font = Font()
	init { instance = this }
	companion object {
		private lateinit var instance: Minecraft
		fun getInstance() = instance
	}
}

/**
 * Name and category are ignored here, whereas Minecraft's KeyMapping keeps both for the controls
 * screen.
 */
class KeyMapping(name: String, val key: Int, category: Category) {
	internal var clickCount = 0
	fun consumeClick() = (clickCount > 0).also { if (it) clickCount-- }
	class Category { companion object { val MISC = Category() } }
}
