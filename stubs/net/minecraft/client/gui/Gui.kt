// Stand-in: Minecraft's GUI (427x240) and a renderer onto a twice as large image.
package net.minecraft.client.gui

import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

class Font

class Gui(private val minecraft: Minecraft) {
	@JvmField var screen: Screen? = null
	fun setScreen(screen: Screen?) {
		this.screen = screen
		screen?.init(minecraft, 427, 240)
	}
}

class GuiGraphicsExtractor(image: BufferedImage) {
	private val graphics = image.createGraphics().apply {
		scale(2.0, 2.0)
		font = font.deriveFont(9f)
	}
	fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) = fillGradient(x1, y1, x2, y2, color, color)
	fun fillGradient(x1: Int, y1: Int, x2: Int, y2: Int, top: Int, bottom: Int) {
		graphics.paint = GradientPaint(0f, y1.toFloat(), Color(top, true), 0f, y2.toFloat(), Color(bottom, true))
		graphics.fillRect(x1, y1, x2 - x1, y2 - y1)
	}
	fun text(font: Font, text: String, x: Int, y: Int, color: Int) {
		graphics.color = Color(color)
		graphics.drawString(text, x, y + 8)
	}
	fun text(font: Font, text: Component, x: Int, y: Int, color: Int) = text(font, text.string, x, y, color)
	/**
	 * Unlike Minecraft, which renders the item model, this stub fills a 16-pixel square coloured
	 * from the hash of the stack's model id.
	 */
	fun item(stack: ItemStack, x: Int, y: Int) = fill(x, y, x + 16, y + 16, 0xFF000000.toInt() or stack.get(DataComponents.ITEM_MODEL).hashCode())
	fun tooltip(font: Font, lines: List<ClientTooltipComponent>, mouseX: Int, mouseY: Int, positioner: DefaultTooltipPositioner, background: Any?) {
		val width = lines.maxOf { graphics.fontMetrics.stringWidth(it.text) } + 6
		fill(mouseX + 12, mouseY - 12, mouseX + 12 + width, mouseY - 8 + 10 * lines.size, 0xF0100010.toInt())
		lines.forEachIndexed { i, line -> text(font, line.text, mouseX + 15, mouseY - 10 + 10 * i, 0xFFFFFF) }
	}
}
