// Stand-in: Fabric API's client tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.minecraft.client.Minecraft

object ClientTickEvents {
	object END_CLIENT_TICK {
		/**
		 * This is a plain list with no invoker(), unlike Fabric's Event, so Game.tick calls the
		 * listeners itself.
		 */
		internal val listeners = mutableListOf<EndTick>()
		fun register(listener: EndTick) { listeners += listener }
	}
	fun interface EndTick { fun onEndTick(client: Minecraft) }
}
