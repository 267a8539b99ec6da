// Stand-in: Minecraft's server level and player.
package net.minecraft.server.level

import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.server.MinecraftServer
import net.minecraft.server.players.NameAndId
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

class ServerLevel(val server: MinecraftServer) {
	val entities = mutableListOf<Entity>()
	fun addFreshEntity(entity: Entity) = entities.add(entity)
}

class ServerPlayer(private val level: ServerLevel) : Entity() {
	var isCreative = true
	var yRot = 0f; var xRot = 0f
	/**
	 * Fixed at the standing value, whereas Minecraft's eye height changes with pose, for example
	 * when crouching.
	 */
	val eyeHeight = 1.62f
	val lookAngle: Vec3
		get() {
			val pitch = Math.toRadians(xRot.toDouble())
			val yaw = Math.toRadians(-yRot.toDouble())
			return Vec3(sin(yaw) * cos(pitch), -sin(pitch), cos(yaw) * cos(pitch))
		}
	fun level() = level
	fun nameAndId() = NameAndId("Player")
}
