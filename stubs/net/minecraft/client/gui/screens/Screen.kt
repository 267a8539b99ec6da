// Stand-in: Minecraft's screen.
package net.minecraft.client.gui.screens

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.input.KeyEvent
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.network.chat.Component

abstract class Screen(val title: Component) {
	protected lateinit var minecraft: Minecraft
	protected lateinit var font: Font
	var width = 0
	var height = 0
	private val widgets = mutableListOf<AbstractWidget>()
	private val focused get() = widgets.firstOrNull { it.isFocused }
	fun init(minecraft: Minecraft, width: Int, height: Int) {
		this.minecraft = minecraft
		font = minecraft.font
		this.width = width
		this.height = height
		widgets.clear()
		init()
	}
	protected open fun init() {}
	protected fun <T : AbstractWidget> addRenderableWidget(widget: T) = widget.also { widgets += it }
	open fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) =
		widgets.forEach { it.extractRenderState(graphics, font, mouseX, mouseY) }
	open fun mouseClicked(mouseButtonEvent: MouseButtonEvent, isDoubleClick: Boolean): Boolean {
		// Any mouse button clicks here, whereas Minecraft's widgets respond only to their valid
		// click buttons.
		val widget = widgets.firstOrNull { it.active && it.isMouseOver(mouseButtonEvent.x(), mouseButtonEvent.y()) } ?: return false
		widgets.forEach { it.isFocused = it == widget }
		widget.onClick()
		return true
	}
	open fun mouseDragged(mouseButtonEvent: MouseButtonEvent, dragX: Double, dragY: Double) = false
	open fun mouseReleased(mouseButtonEvent: MouseButtonEvent) = false
	open fun keyPressed(keyEvent: KeyEvent): Boolean {
		// Escape always closes the screen here, whereas Minecraft first checks shouldCloseOnEsc().
		if (keyEvent.key() == 256) onClose()
		return keyEvent.key() == 256 || focused?.keyPressed(keyEvent) == true
	}
	fun charTyped(char: Char) = focused?.charTyped(char) == true
	open fun onClose() = minecraft.gui.setScreen(null)
	open fun isPauseScreen() = true
}
