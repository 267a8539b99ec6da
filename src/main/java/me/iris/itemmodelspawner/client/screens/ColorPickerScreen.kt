/*
 * Lets the player pick an RGB color, or no color at all, and hands the result to onSelect before
 * returning to the parent screen. The color is held twice, as HSV (hue, saturation, value) and as
 * RGB (r, g, b). Each input path (the hex box, the saturation/value box, the hue bar and the dye
 * swatches) writes one form and then derives the other. Writes to the hex box made by code are
 * wrapped in updatingFromCode so that its responder does not parse them back. Layout offsets are
 * computed from width again in init(), in rendering and in click handling, so the three must stay
 * in step.
 */
package me.iris.itemmodelspawner.client.screens

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner
import net.minecraft.client.input.KeyEvent
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.network.chat.Component
import net.minecraft.world.item.DyeColor
import org.lwjgl.glfw.GLFW

/**
 * initialColor is a packed 0xRRGGBB value, or -1 for no dye. onSelect receives the same encoding
 * when Done is pressed.
 */
class ColorPickerScreen(
    private val parent: Screen,
    initialColor: Int,
    private val onSelect: (Int) -> Unit
) : Screen(Component.literal("Color Picker")) {

    /**
     * Hue is in degrees from 0 to 360, while saturation and value run from 0 to 1.
     */
    private var hue = 40f
    private var saturation = 1f
    private var value = 1f
    /**
     * When false, the preview shows "No Dye" and Done reports -1, even though the RGB and HSV
     * fields still hold a color.
     */
    private var hasColor: Boolean = initialColor != -1
    /**
     * These defaults are always overwritten in the init block; with no dye, hsvToRgb(40, 1, 1)
     * gives 255, 170, 0.
     */
    private var r = 255; private var g = 180; private var b = 0

    private lateinit var hexInput: EditBox
    private lateinit var clearButton: Button
    private lateinit var doneButton: Button
    private lateinit var cancelButton: Button

    /**
     * True while code writes hexInput, so that the responder ignores text that did not come from
     * the player.
     */
    private var updatingFromCode = false
    /**
     * These drag flags are set by a left press inside a region and cleared on left release;
     * mouseDragged keeps updating while they are set, even outside the region.
     */
    private var draggingSV = false
    private var draggingHue = false

    companion object {
        // Layout constants
        private const val DIALOG_WIDTH = 260
        /**
         * The preview takes the left part of the top row, so the gradient is DIALOG_WIDTH -
         * PREVIEW_WIDTH = 184 pixels wide.
         */
        private const val PREVIEW_WIDTH = 76
        private const val GRADIENT_HEIGHT = 90
        private const val HUE_SLIDER_HEIGHT = 12
        private const val SWATCH_SIZE = 14
        private const val SWATCH_GAP = 2

        /**
         * Returns [hue in degrees in 0 until 360, saturation, value]. For example, 255, 128, 0
         * gives max 1 and delta 1 on the red branch, so h = 0.502 * 60 ≈ 30.1, with s = 1 and v =
         * 1.
         */
        fun rgbToHsv(r: Int, g: Int, b: Int): FloatArray {
            val rf = r / 255f; val gf = g / 255f; val bf = b / 255f
            val max = max(rf, max(gf, bf))
            val min = min(rf, min(gf, bf))
            val delta = max - min

            var h = 0f
            // For greys, delta is about 0, so the hue stays 0 and the division is skipped.
            if (delta > 0.00001f) {
                // The exact float compare works because max is one of rf, gf or bf.
                h = when (max) {
                    rf -> (gf - bf) / delta % 6f
                    gf -> (bf - rf) / delta + 2f
                    else -> (rf - gf) / delta + 4f
                }
                h *= 60f
                // The red branch gives a negative value when blue exceeds green, for example -0.5
                // * 60 = -30, which becomes 330.
                if (h < 0f) h += 360f
            }
            // For black, saturation is 0 rather than a division by zero.
            val s = if (max <= 0.00001f) 0f else delta / max
            return floatArrayOf(h, s, max)
        }

        /**
         * Packs the result as 0xRRGGBB with no alpha, with saturation and value clamped first.
         */
        fun hsvToRgb(h: Float, s: Float, v: Float): Int {
            // Wraps any hue into 0 until 360: -30 becomes 330, and 360 from the slider becomes 0,
            // which is red again.
            val hh = (h % 360f + 360f) % 360f
            val ss = s.coerceIn(0f, 1f)
            val vv = v.coerceIn(0f, 1f)
            val c = vv * ss
            // x is the middle channel. For hh = 40, (40 / 60) % 2 - 1 = -0.333, so x = 0.667 * c.
            val x = c * (1f - abs((hh / 60f) % 2f - 1f))
            val m = vv - c
            // Sector index 0 to 5, one per 60 degrees; else covers sector 5.
            val (rp, gp, bp) = when ((hh / 60f).toInt()) {
                0 -> Triple(c, x, 0f)
                1 -> Triple(x, c, 0f)
                2 -> Triple(0f, c, x)
                3 -> Triple(0f, x, c)
                4 -> Triple(x, 0f, c)
                else -> Triple(c, 0f, x)
            }
            val rr = ((rp + m) * 255f).roundToInt().coerceIn(0, 255)
            val gg = ((gp + m) * 255f).roundToInt().coerceIn(0, 255)
            val bb = ((bp + m) * 255f).roundToInt().coerceIn(0, 255)
            return (rr shl 16) or (gg shl 8) or bb
        }
    }

    /**
     * Runs at construction, before the Screen's init() override builds widgets, so it cannot touch
     * hexInput.
     */
    init {
        if (initialColor != -1) {
            r = (initialColor shr 16) and 0xFF
            g = (initialColor shr 8) and 0xFF
            b = initialColor and 0xFF
            val hsv = rgbToHsv(r, g, b)
            hue = hsv[0]; saturation = hsv[1]; value = hsv[2]
            hasColor = true
        } else {
            // No dye: sync RGB default
            val rgb = hsvToRgb(hue, saturation, value)
            r = (rgb shr 16) and 0xFF; g = (rgb shr 8) and 0xFF; b = rgb and 0xFF
            hasColor = false
        }
    }

    /**
     * Swatch rectangle in screen coordinates, used both for drawing and for hit testing.
     */
    private data class DyeSwatch(
        val dyeColor: DyeColor,
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int
    )
    private val dyeSwatches = mutableListOf<DyeSwatch>()

    /**
     * Clears the swatch list first, so that repeated calls do not stack duplicate swatches. Rows:
     * box at 24, hue bar at 122, hex row at 142, dyes label at 168 and buttons at 220.
     */
    override fun init() {
        super.init()
        dyeSwatches.clear()
        val startX = (width - DIALOG_WIDTH) / 2
        val mainBoxY = 24
        val hueY = mainBoxY + GRADIENT_HEIGHT + 8
        val hexY = hueY + HUE_SLIDER_HEIGHT + 8

        // Hex input
        hexInput = EditBox(font, startX, hexY, 116, 20, Component.literal("Hex Color")).apply {
            // Seven characters fit '#' plus six hex digits.
            setMaxLength(7); setHint(Component.literal("#RRGGBB"))
            setResponder { text ->
                if (!updatingFromCode) {
                    // Only exactly six digits after trimming and dropping '#' change the color;
                    // partial or invalid text leaves it untouched.
                    val clean = text.trim().removePrefix("#")
                    if (clean.length == 6) {
                        clean.toIntOrNull(16)?.let {
                            r = (it shr 16) and 0xFF; g = (it shr 8) and 0xFF; b = it and 0xFF
                            val hsv = rgbToHsv(r, g, b)
                            // The qualifier is needed because inside apply, a bare value would
                            // mean the EditBox text.
                            hue = hsv[0]; saturation = hsv[1]; this@ColorPickerScreen.value = hsv[2]
                            hasColor = true
                        }
                    }
                }
            }
        }
        addRenderableWidget(hexInput)

        // "No Dye" button — clears the dye
        clearButton = Button.builder(Component.literal("No Dye")) {
            hasColor = false
            // The guard keeps the emptied text from reaching the responder.
            updatingFromCode = true
            hexInput.value = ""
            updatingFromCode = false
        }.bounds(startX + 122, hexY, 138, 20).tooltip(Tooltip.create(Component.literal("Remove dye color from item"))).build()
        addRenderableWidget(clearButton)

        // Minecraft dyes swatches
        val dyesY = hexY + 26
        val dyesPerRow = 8
        /**
         * 8 * 14 + 7 * 2 = 126 pixels, so the palette is centered at startX + 67.
         */
        val totalDyeWidth = dyesPerRow * SWATCH_SIZE + (dyesPerRow - 1) * SWATCH_GAP
        val paletteStartX = startX + (DIALOG_WIDTH - totalDyeWidth) / 2

        /**
         * Eight swatches per row, with index / 8 giving the row.
         */
        DyeColor.entries.forEachIndexed { index, dyeColor ->
            val row = index / dyesPerRow
            val col = index % dyesPerRow
            val sx = paletteStartX + col * (SWATCH_SIZE + SWATCH_GAP)
            val sy = dyesY + 12 + row * (SWATCH_SIZE + SWATCH_GAP)
            dyeSwatches.add(DyeSwatch(dyeColor, sx, sy, SWATCH_SIZE, SWATCH_SIZE))
        }

        /**
         * Reserves room for exactly two swatch rows below the label.
         */
        val buttonsY = dyesY + 12 + (SWATCH_SIZE + SWATCH_GAP) * 2 + 8
        val btnWidth = 127
        doneButton = Button.builder(Component.literal("Done")) {
            // The Done button packs the channels, or returns -1 when "No Dye" is active, then
            // returns to the parent.
            val result = if (hasColor) {
                ((r and 0xFF) shl 16) or ((g and 0xFF) shl 8) or (b and 0xFF)
            } else {
                -1
            }
            onSelect(result)
            minecraft.gui.setScreen(parent)
        }.bounds(startX, buttonsY, btnWidth, 20).build()
        addRenderableWidget(doneButton)

        cancelButton = Button.builder(Component.literal("Cancel")) {
            minecraft.gui.setScreen(parent)
        }.bounds(startX + btnWidth + 6, buttonsY, btnWidth, 20).build()
        addRenderableWidget(cancelButton)

        /**
         * With no color, the box is left empty so that its hint shows.
         */
        if (hasColor) syncHexFromRgb()
    }

    /**
     * For example, 255, 170, 0 becomes "#FFAA00".
     */
    private fun syncHexFromRgb() {
        updatingFromCode = true
        val colorInt = ((r and 0xFF) shl 16) or ((g and 0xFF) shl 8) or (b and 0xFF)
        hexInput.value = "#%06X".format(colorInt)
        updatingFromCode = false
    }

    private fun updateRgbFromHsv() {
        val rgb = hsvToRgb(hue, saturation, value)
        r = (rgb shr 16) and 0xFF; g = (rgb shr 8) and 0xFF; b = rgb and 0xFF
        syncHexFromRgb()
    }

    private fun selectDyeColor(dyeColor: DyeColor) {
        // The mask drops the alpha byte so that only the RGB channels are kept.
        val rgb = dyeColor.textureDiffuseColor and 0xFFFFFF
        r = (rgb shr 16) and 0xFF; g = (rgb shr 8) and 0xFF; b = rgb and 0xFF
        val hsv = rgbToHsv(r, g, b)
        hue = hsv[0]; saturation = hsv[1]; value = hsv[2]
        hasColor = true
        syncHexFromRgb()
    }

    /**
     * Recomputes the same offsets as init() and mouseClicked instead of storing them.
     */
    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick)
        val startX = (width - DIALOG_WIDTH) / 2
        val mainBoxY = 24
        val gradientX = startX + PREVIEW_WIDTH
        val gradientW = DIALOG_WIDTH - PREVIEW_WIDTH

        graphics.text(font, title, width / 2, 10, 0xFFFFFF)

        // ---- Preview Swatch ----
        graphics.fill(startX - 1, mainBoxY - 1, gradientX, mainBoxY + GRADIENT_HEIGHT + 1, 0xFF000000.toInt())
        val currentColorInt = ((r and 0xFF) shl 16) or ((g and 0xFF) shl 8) or (b and 0xFF)
        if (hasColor) {
            graphics.fill(startX, mainBoxY, gradientX, mainBoxY + GRADIENT_HEIGHT, 0xFF000000.toInt() or currentColorInt)
        } else {
            // Dark background with a "No Dye" label
            graphics.fill(startX, mainBoxY, gradientX, mainBoxY + GRADIENT_HEIGHT, 0xFF222222.toInt())
            graphics.text(font, "No Dye", startX + 38, mainBoxY + GRADIENT_HEIGHT / 2 - 4, 0x888888)
        }

        // ---- SV Gradient Box ----
        graphics.fill(gradientX, mainBoxY - 1, startX + DIALOG_WIDTH + 1, mainBoxY + GRADIENT_HEIGHT + 1, 0xFF000000.toInt())
        // Each column has a fixed saturation col / 183 and fades from full value at the top to
        // black at the bottom, so value falls downward.
        for (col in 0 until gradientW) {
            // coerceAtLeast(1) avoids dividing by zero for a one-column width.
            val s = col / (gradientW - 1).coerceAtLeast(1).toFloat()
            val colX = gradientX + col
            val topRgb = hsvToRgb(hue, s, 1f)
            graphics.fillGradient(colX, mainBoxY, colX + 1, mainBoxY + GRADIENT_HEIGHT, 0xFF000000.toInt() or topRgb, 0xFF000000.toInt())
        }

        // S/V Cursor
        val cursorX = (gradientX + saturation * (gradientW - 1)).toInt().coerceIn(gradientX, startX + DIALOG_WIDTH - 1)
        val cursorY = (mainBoxY + (1f - value) * (GRADIENT_HEIGHT - 1)).toInt().coerceIn(mainBoxY, mainBoxY + GRADIENT_HEIGHT - 1)
        graphics.fill(cursorX - 4, cursorY - 4, cursorX + 5, cursorY + 5, 0xFF000000.toInt())
        graphics.fill(cursorX - 3, cursorY - 3, cursorX + 4, cursorY + 4, 0xFFFFFFFF.toInt())
        graphics.fill(cursorX - 2, cursorY - 2, cursorX + 3, cursorY + 3, 0xFF000000.toInt() or currentColorInt)

        // ---- Hue Slider Bar ----
        val hueY = mainBoxY + GRADIENT_HEIGHT + 8
        graphics.fill(startX - 1, hueY - 1, startX + DIALOG_WIDTH + 1, hueY + HUE_SLIDER_HEIGHT + 1, 0xFF000000.toInt())
        for (col in 0 until DIALOG_WIDTH) {
            // 260 columns map to 0 through 360 degrees; the last column wraps back to red.
            val h = col / (DIALOG_WIDTH - 1).coerceAtLeast(1).toFloat() * 360f
            val rgb = hsvToRgb(h, 1f, 1f)
            graphics.fill(startX + col, hueY, startX + col + 1, hueY + HUE_SLIDER_HEIGHT, 0xFF000000.toInt() or rgb)
        }

        // Hue Handle
        val hueHandleX = (startX + (hue / 360f * (DIALOG_WIDTH - 1))).toInt().coerceIn(startX, startX + DIALOG_WIDTH - 1)
        val currentHueRgb = hsvToRgb(hue, 1f, 1f)
        graphics.fill(hueHandleX - 4, hueY - 2, hueHandleX + 5, hueY + HUE_SLIDER_HEIGHT + 2, 0xFF000000.toInt())
        graphics.fill(hueHandleX - 3, hueY - 1, hueHandleX + 4, hueY + HUE_SLIDER_HEIGHT + 1, 0xFFFFFFFF.toInt())
        graphics.fill(hueHandleX - 2, hueY, hueHandleX + 3, hueY + HUE_SLIDER_HEIGHT, 0xFF000000.toInt() or currentHueRgb)

        // Hover tooltip for preview
        if (mouseX in startX..gradientX && mouseY in mainBoxY..(mainBoxY + GRADIENT_HEIGHT)) {
            val hexStr = if (hasColor) "Selected: #%06X".format(currentColorInt) else "No Dye"
            renderTextTooltip(graphics, hexStr, mouseX, mouseY)
        }

        // ---- Labels ----
        val dyesY = hueY + HUE_SLIDER_HEIGHT + 8 + 26
        graphics.text(font, "Minecraft dyes", startX, dyesY, 0xAAAAAA)

        // ---- Palette Swatches ----
        var hoveredSwatch: DyeSwatch? = null
        for (swatch in dyeSwatches) {
            // Forces full alpha, since the swatch draws the dye color as an opaque fill.
            val swatchColor = swatch.dyeColor.textureDiffuseColor or 0xFF000000.toInt()
            val hovered = mouseX in swatch.x..(swatch.x + swatch.width) && mouseY in swatch.y..(swatch.y + swatch.height)
            if (hovered) hoveredSwatch = swatch

            val borderColor = if (hovered) 0xFFFFFFFF.toInt() else 0xFF000000.toInt()
            graphics.fill(swatch.x - 1, swatch.y - 1, swatch.x + swatch.width + 1, swatch.y + swatch.height + 1, borderColor)
            graphics.fill(swatch.x, swatch.y, swatch.x + swatch.width, swatch.y + swatch.height, swatchColor)
        }

        // Drawn after the loop so the tooltip sits above every swatch. For example, LIGHT_BLUE
        // becomes "Light Blue Dye".
        hoveredSwatch?.let {
            val dyeName = it.dyeColor.name.lowercase().split('_').joinToString(" ") { s ->
                s.replaceFirstChar { c -> c.uppercase() }
            } + " Dye"
            renderTextTooltip(graphics, dyeName, mouseX, mouseY)
        }
    }

    private fun renderTextTooltip(graphics: GuiGraphicsExtractor, text: String, mouseX: Int, mouseY: Int) {
        // Wraps a single line of text as one tooltip component for the default positioner.
        val lines = listOf(ClientTooltipComponent.create(Component.literal(text).visualOrderText))
        graphics.tooltip(font, lines, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null)
    }

    override fun mouseClicked(mouseButtonEvent: MouseButtonEvent, isDoubleClick: Boolean): Boolean {
        // Widgets get the click first, so the buttons and the hex box take priority over the color
        // regions.
        if (super.mouseClicked(mouseButtonEvent, isDoubleClick)) return true
        // Only the left button; regions are tried in order: the box, then the hue bar, then the
        // swatches.
        if (mouseButtonEvent.button() == 0) {
            val mouseX = mouseButtonEvent.x().toInt()
            val mouseY = mouseButtonEvent.y().toInt()
            val startX = (width - DIALOG_WIDTH) / 2
            val mainBoxY = 24
            val gradientX = startX + PREVIEW_WIDTH
            val gradientW = DIALOG_WIDTH - PREVIEW_WIDTH
            val hueY = mainBoxY + GRADIENT_HEIGHT + 8

            if (mouseX in gradientX..(gradientX + gradientW) && mouseY in mainBoxY..(mainBoxY + GRADIENT_HEIGHT)) {
                draggingSV = true
                // For example, a click 92 pixels into the box gives 92 / 183 ≈ 0.503; the clamp
                // handles the inclusive right edge.
                saturation = ((mouseX - gradientX).toFloat() / (gradientW - 1)).coerceIn(0f, 1f)
                value = (1f - (mouseY - mainBoxY).toFloat() / (GRADIENT_HEIGHT - 1)).coerceIn(0f, 1f)
                hasColor = true
                updateRgbFromHsv()
                return true
            }

            // The hue bar accepts clicks up to 3 pixels above and below it.
            if (mouseX in startX..(startX + DIALOG_WIDTH) && mouseY in (hueY - 3)..(hueY + HUE_SLIDER_HEIGHT + 3)) {
                draggingHue = true
                // 360 is allowed here and renders the same as 0.
                hue = ((mouseX - startX).toFloat() / (DIALOG_WIDTH - 1) * 360f).coerceIn(0f, 360f)
                hasColor = true
                updateRgbFromHsv()
                return true
            }

            for (swatch in dyeSwatches) {
                if (mouseX in swatch.x..(swatch.x + swatch.width) && mouseY in swatch.y..(swatch.y + swatch.height)) {
                    selectDyeColor(swatch.dyeColor)
                    return true
                }
            }
        }
        return false
    }

    /**
     * While a drag flag is set, every move maps the pointer with the same formulas as
     * mouseClicked, clamped, so dragging past an edge pins the value.
     */
    override fun mouseDragged(mouseButtonEvent: MouseButtonEvent, dragX: Double, dragY: Double): Boolean {
        if (draggingSV) {
            val startX = (width - DIALOG_WIDTH) / 2
            val mainBoxY = 24
            val gradientX = startX + PREVIEW_WIDTH
            val gradientW = DIALOG_WIDTH - PREVIEW_WIDTH

            saturation = ((mouseButtonEvent.x() - gradientX).toFloat() / (gradientW - 1)).coerceIn(0f, 1f)
            value = (1f - (mouseButtonEvent.y() - mainBoxY).toFloat() / (GRADIENT_HEIGHT - 1)).coerceIn(0f, 1f)
            hasColor = true
            updateRgbFromHsv()
            return true
        }
        if (draggingHue) {
            val startX = (width - DIALOG_WIDTH) / 2
            hue = ((mouseButtonEvent.x() - startX).toFloat() / (DIALOG_WIDTH - 1) * 360f).coerceIn(0f, 360f)
            hasColor = true
            updateRgbFromHsv()
            return true
        }
        return super.mouseDragged(mouseButtonEvent, dragX, dragY)
    }

    override fun mouseReleased(mouseButtonEvent: MouseButtonEvent): Boolean {
        // The flags are cleared only on left release, matching the left-only press.
        if (mouseButtonEvent.button() == 0) {
            draggingSV = false; draggingHue = false
        }
        return super.mouseReleased(mouseButtonEvent)
    }

    override fun keyPressed(keyEvent: KeyEvent): Boolean {
        // While the hex box has focus, every key except Escape goes to it, so screen shortcuts do
        // not fire; Escape reaches super.
        if (hexInput.isFocused && keyEvent.key() != GLFW.GLFW_KEY_ESCAPE) return hexInput.keyPressed(keyEvent)
        return super.keyPressed(keyEvent)
    }

    /**
     * Returns to the parent without calling onSelect, so any edits are discarded, as with Cancel.
     */
    override fun onClose() {
        minecraft.gui.setScreen(parent)
    }

    /**
     * Returning false means opening the picker does not pause the game.
     */
    override fun isPauseScreen(): Boolean = false
}
