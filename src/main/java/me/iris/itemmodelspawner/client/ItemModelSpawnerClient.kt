/*
 * Binds key M (misc category) and, at the end of each client tick, opens a new
 * ItemModelSpawnerScreen if that key was pressed.
 */
package me.iris.itemmodelspawner.client

import me.iris.itemmodelspawner.client.screens.ItemModelSpawnerScreen
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper
import net.minecraft.client.KeyMapping
import org.lwjgl.glfw.GLFW

class ItemModelSpawnerClient : ClientModInitializer {
    override fun onInitializeClient() {
        val openKey = KeyMappingHelper.registerKeyMapping(KeyMapping("key.itemmodelspawner.open", GLFW.GLFW_KEY_M, KeyMapping.Category.MISC))
        // The loop drains all queued presses, so two presses in one tick open two screens, and the
        // last one stays.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            while (openKey.consumeClick()) client.gui.setScreen(ItemModelSpawnerScreen())
        }
    }
}
