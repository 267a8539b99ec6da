// Stand-in: Minecraft's widgets.
package net.minecraft.client.gui.components

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner
import net.minecraft.client.input.KeyEvent
import net.minecraft.network.chat.Component

abstract class AbstractWidget(var x: Int, var y: Int, var width: Int, var height: Int, val message: Component) {
	var active = true
	var isFocused = false
	var tooltip: Tooltip? = null
	/**
	 * Ignores active, unlike Minecraft's version, so Screen.mouseClicked checks active instead.
	 */
	fun isMouseOver(mouseX: Double, mouseY: Double) = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height
	open fun onClick() {}
	open fun keyPressed(keyEvent: KeyEvent) = false
	open fun charTyped(char: Char) = false
	open fun extractRenderState(graphics: GuiGraphicsExtractor, font: Font, mouseX: Int, mouseY: Int) {
		graphics.fill(x, y, x + width, y + height, if (isFocused) 0xFFFFFFFF.toInt() else 0xFF808080.toInt())
		graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF202020.toInt())
		graphics.text(font, text(), x + 4, y + (height - 8) / 2, if (active) 0xFFFFFF else 0x808080)
		if (isMouseOver(mouseX.toDouble(), mouseY.toDouble())) tooltip?.let {
			graphics.tooltip(font, listOf(ClientTooltipComponent.create(it.message.visualOrderText)), mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null)
		}
	}
	protected open fun text() = message.string
}

class Tooltip(val message: Component) { companion object { fun create(message: Component) = Tooltip(message) } }

class Button(message: Component, private val onPress: OnPress) : AbstractWidget(0, 0, 150, 20, message) {
	override fun onClick() = onPress.onPress(this)
	fun interface OnPress { fun onPress(button: Button) }
	fun bounds(x: Int, y: Int, width: Int, height: Int) = apply { this.x = x; this.y = y; this.width = width; this.height = height }
	fun tooltip(tooltip: Tooltip?) = apply { this.tooltip = tooltip }
	fun build() = this
	companion object { fun builder(message: Component, onPress: OnPress) = Button(message, onPress) }
}

class EditBox(font: Font, x: Int, y: Int, width: Int, height: Int, message: Component) : AbstractWidget(x, y, width, height, message) {
	private var maxLength = 32
	private var hint: Component? = null
	private var responder: (String) -> Unit = {}
	var value = ""
		set(value) { field = value.take(maxLength); responder(field) }
	fun setMaxLength(length: Int) { maxLength = length }
	fun setHint(hint: Component) { this.hint = hint }
	fun setResponder(responder: (String) -> Unit) { this.responder = responder }
	/**
	 * Handles only backspace (259), and always at the end of the text, whereas Minecraft's EditBox
	 * edits at a cursor and handles more keys.
	 */
	override fun keyPressed(keyEvent: KeyEvent) = (keyEvent.key() == 259 && value.isNotEmpty()).also { if (it) value = value.dropLast(1) }
	/**
	 * Takes any character, whereas Minecraft's EditBox drops characters not allowed in chat.
	 */
	override fun charTyped(char: Char) = true.also { value += char }
	override fun text() = value.ifEmpty { hint?.string.orEmpty() }
}
