// Stand-in: Minecraft's tooltips.
package net.minecraft.client.gui.screens.inventory.tooltip

/**
 * Takes a String here, whereas Minecraft's create takes a FormattedCharSequence.
 */
class ClientTooltipComponent private constructor(val text: String) { companion object { fun create(text: String) = ClientTooltipComponent(text) } }

class DefaultTooltipPositioner private constructor() { companion object { val INSTANCE = DefaultTooltipPositioner() } }
