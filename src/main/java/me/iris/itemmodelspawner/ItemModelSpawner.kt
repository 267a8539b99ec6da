/*
 * Registers a serverbound payload and, when one arrives, spawns an item display entity in front of
 * the sending player. The display shows the payload's item with its model overridden by the
 * payload's model id, plus a dye colour if one is given. The payload type is registered before the
 * receiver that handles it. The spawn runs on the server thread, and only for creative players who
 * are in singleplayer or are operators.
 */
package me.iris.itemmodelspawner

import me.iris.itemmodelspawner.messaging.DisplaySpawnPayload
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.entity.Display
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityTypes
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.DyedItemColor

class ItemModelSpawner : ModInitializer {
	override fun onInitialize() {
		// The payload type has to be registered before a receiver for it can be added.
		PayloadTypeRegistry.serverboundPlay().register(
			DisplaySpawnPayload.TYPE,
			DisplaySpawnPayload.CODEC
		)
		ServerPlayNetworking.registerGlobalReceiver(DisplaySpawnPayload.TYPE) { payload, context ->
			val player = context.player()
			val server = player.level().server
			// Entity creation and world changes are handed to the server thread instead of running
			// on the networking thread.
			server.execute {
				val isSinglePlayer = server.isSingleplayer
				val isCreative = player.isCreative
				val isOP = server.playerList.isOp(player.nameAndId())
				// In singleplayer, creative mode is enough; otherwise the player must also be an
				// operator.
				if (isCreative && (isSinglePlayer || isOP)) {
					val level = player.level()
					val display = EntityTypes.ITEM_DISPLAY.create(level, EntitySpawnReason.COMMAND)
					val item = BuiltInRegistries.ITEM.get(payload.itemId)
					if (display != null) {
						// Place the display two blocks ahead of the player, at eye height
						val look = player.lookAngle
						// Looking level along +x gives look=(1,0,0), so the display lands 2 blocks
						// east; looking up or down shortens the horizontal offset.
						val x = player.x + 2.0 * look.x
						val y = player.y + player.eyeHeight
						val z = player.z + 2.0 * look.z
						display.setPos(x, y, z)
						val stack = ItemStack(item.get())
						stack.set(DataComponents.ITEM_MODEL, payload.modelId)
						// -1 means no colour, so the dye component is left off.
						if (payload.color != -1)
							stack.set(DataComponents.DYED_COLOR, DyedItemColor(payload.color))
						display.setItemStack(stack)
						level.addFreshEntity(display)
					}
				}
			}
		}
	}
}
