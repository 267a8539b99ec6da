/*
 * Shows a searchable grid of item models found as .json files under the items folder of the loaded
 * resources. The player picks one model and a colour; Spawn then sends a DisplaySpawnPayload with
 * the picked model's item id, model id and colour, and closes the screen. The model list is built
 * once, on first use, from the resource manager. grid() works out the visible cells again on each
 * call from width, height and the search text, and both drawing and click hit-testing use it.
 * selected, color and search belong to the screen and outlive the widgets that each init() call
 * rebuilds.
 */
package me.iris.itemmodelspawner.client.screens

import me.iris.itemmodelspawner.client.util.Model
import me.iris.itemmodelspawner.messaging.DisplaySpawnPayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class ItemModelSpawnerScreen : Screen(Component.literal("Item Model Spawner")) {

    /**
     * Built lazily because minecraft is only usable once the screen is initialised. Each key loses
     * its items/ prefix and .json suffix, so minecraft:items/stick.json becomes the model id
     * minecraft:stick.
     */
    private val models by lazy {
        minecraft.resourceManager.listResources("items") { it.path.endsWith(".json") }.map { (id, resource) ->
            val modelId = Identifier.fromNamespaceAndPath(id.namespace, id.path.removePrefix("items/").removeSuffix(".json"))
            // Uses the registry item with the same id, or paper when there is none, so a pack
            // model ns:foo shows as a paper stack; the ITEM_MODEL set next still makes it draw
            // with the chosen model.
            val item = ItemStack(BuiltInRegistries.ITEM.get(modelId).orElse(Items.PAPER))
            item.set(DataComponents.ITEM_MODEL, modelId)
            Model(item, modelId, resource.isBuiltin())
        }
    }
    private var selected: Model? = null
    /**
     * -1 has every bit set (0xFFFFFFFF) and stays until the colour picker's callback replaces it.
     */
    private var color = -1
    private var search = ""
    private lateinit var spawnButton: Button

    companion object {
        private const val CELL_SIZE = 18
        private const val GRID_X = 20
        private const val GRID_Y = 48
    }

    override fun init() {
        super.init()
        addRenderableWidget(EditBox(font, GRID_X, 22, 150, 20, Component.literal("Search")).apply {
            // The box is refilled from search so the filter survives init() running again.
            setHint(Component.literal("Search models")); value = search; setResponder { search = it }
        })

        addRenderableWidget(Button.builder(Component.literal("Color")) {
            // Hands over this screen and the current colour; the callback stores the picked colour
            // here.
            minecraft.gui.setScreen(ColorPickerScreen(this, color) { color = it })
        }.bounds(width - 230, 22, 100, 20).build())

        spawnButton = Button.builder(Component.literal("Spawn")) {
            // Sends the registry key of the stack's item, which is paper for models without an
            // item of their own; with nothing selected nothing is sent, but the screen still
            // closes.
            selected?.let { ClientPlayNetworking.send(DisplaySpawnPayload(BuiltInRegistries.ITEM.getKey(it.item.item), it.modelId, color)) }
            onClose()
        }.bounds(width - 120, 22, 100, 20).build()
        // Needed on every init because the button is recreated while selected persists.
        spawnButton.active = selected != null
        addRenderableWidget(spawnButton)
    }

    private fun grid(): List<Triple<Model, Int, Int>> {
        // With width 427 this gives (427 - 40) / 18 = 21 columns, and with height 240 it gives
        // (240 - 48) / 18 = 10 rows, so at most 210 matches are shown and the rest are cut off.
        val columns = (width - 2 * GRID_X) / CELL_SIZE
        val rows = (height - GRID_Y) / CELL_SIZE
        // Plain case-sensitive substring test on namespace:path, so an empty search matches every
        // model. Index 22 with 21 columns lands at column 1, row 1, which is x = 38, y = 66.
        return models.filter { search in it.modelId.toString() }.take(columns * rows).mapIndexed { index, model ->
            Triple(model, GRID_X + index % columns * CELL_SIZE, GRID_Y + index / columns * CELL_SIZE)
        }
    }

    /**
     * Only the 16x16 item area counts as a hit, not the 2-pixel gap in each 18-pixel cell; over
     * empty space this returns null.
     */
    private fun modelAt(mouseX: Int, mouseY: Int) =
        grid().firstOrNull { (_, x, y) -> mouseX - x in 0 until 16 && mouseY - y in 0 until 16 }?.first

    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick)
        graphics.text(font, title, GRID_X, 8, 0xFFFFFF)

        for ((model, x, y) in grid()) {
            // The 18x18 white fill behind the 16x16 item leaves a one-pixel border that marks the
            // selection.
            if (model == selected) graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFFFFFFFF.toInt())
            graphics.item(model.item, x, y)
        }

        // The second tooltip line shows whether the resource manager flagged the model as
        // built-in.
        modelAt(mouseX, mouseY)?.let {
            val lines = listOf(it.modelId.toString(), if (it.builtIn) "Built-in" else "Resource pack")
            graphics.tooltip(font, lines.map { line -> ClientTooltipComponent.create(Component.literal(line).visualOrderText) }, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null)
        }
    }

    override fun mouseClicked(mouseButtonEvent: MouseButtonEvent, isDoubleClick: Boolean): Boolean {
        // Widgets get the click first; a click off every cell returns false before the assignment,
        // so the previous selection is kept.
        if (super.mouseClicked(mouseButtonEvent, isDoubleClick)) return true
        selected = modelAt(mouseButtonEvent.x().toInt(), mouseButtonEvent.y().toInt()) ?: return false
        // No code here clears selected, so once a model is picked the button stays active.
        spawnButton.active = true
        return true
    }
}
