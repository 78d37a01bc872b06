// Stand-in for Minecraft's Level: only what void_multi_tool calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final WorldBorder worldBorder = new WorldBorder();

	protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

	public ResourceKey<Level> dimension() { return dimension; }
	public WorldBorder getWorldBorder() { return worldBorder; }
	/**
	 * Build height is fixed at -64 to 319 for every dimension in this stub, where the real Level
	 * takes it from the dimension type.
	 */
	public int getMinY() { return -64; }
	public int getMaxY() { return 319; }
	public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() <= getMaxY() && hasChunkAt(pos); }
	public boolean hasChunkAt(BlockPos pos) { return Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000; }

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null) return state;
		// Unset positions read as stone below y 0 and air elsewhere; this stub has no world
		// generation.
		return (pos.getY() < 0 && pos.getY() >= getMinY() ? Blocks.STONE : Blocks.AIR).defaultBlockState();
	}
	/**
	 * Stores the state with no neighbour updates, block entity handling or events, unlike the real
	 * Level.
	 */
	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		if (!isInWorldBounds(pos)) return false;
		blocks.put(pos.immutable(), state);
		return true;
	}

	public List<AABB> getBlockCollisions(Entity entity, AABB box) {
		List<AABB> out = new ArrayList<>();
		for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
			for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
				for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
					if (getBlockState(new BlockPos(x, y, z)).isSolid()) out.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
		return out;
	}
	public boolean noCollision(Entity entity, AABB box) { return getBlockCollisions(entity, box).stream().noneMatch(box::intersects); }

	/**
	 * Samples the ray in 0.05-block steps against full cubes in this stub, unlike the real Level,
	 * which walks each block exactly and uses each block's collision shape.
	 */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom(), to = context.getTo(), ray = to.subtract(from);
		double length = ray.length();
		BlockPos last = null;
		for (double t = 0; t <= length + 0.05; t += 0.05) {
			BlockPos pos = BlockPos.containing(length == 0 ? from : from.add(ray.scale(Math.min(t, length) / length)));
			if (pos.equals(last)) continue;
			last = pos;
			BlockState state = getBlockState(pos);
			if (!state.isSolid() && !(context.fluid() == ClipContext.Fluid.ANY && state.getBlock().kind() == net.minecraft.world.level.block.Block.Kind.FLUID)) continue;
			Optional<Vec3> hit = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1).clip(from, to);
			if (hit.isPresent()) return new BlockHitResult(hit.get(), false);
		}
		return new BlockHitResult(to, true);
	}

	public List<Entity> getAllEntities() { return List.copyOf(entities.values()); }
	public Entity getEntity(int id) { return entities.get(id); }
	public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
		return entities.values().stream().filter(e -> e != except && e.getBoundingBox().intersects(area) && filter.test(e)).toList();
	}
	public List<? extends Player> players() { return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
	public Player getPlayerByUUID(UUID id) { return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
	public Player getNearestPlayer(Entity from, double range) {
		Player best = null;
		for (Player p : players())
			if (p.isAlive() && !p.isSpectator() && !p.isCreative() && p.distanceToSqr(from) <= range * range && (best == null || p.distanceToSqr(from) < best.distanceToSqr(from))) best = p;
		return best;
	}

	public boolean addFreshEntity(Entity entity) {
		if (entity.isRemoved() || entities.containsKey(entity.getId())) return false;
		entity.setLevel(this);
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
		entities.put(entity.getId(), entity);
		entity.onAddedToLevel();
		return true;
	}
	public void removeEntity(Entity entity) {
		if (entities.get(entity.getId()) != entity) return;
		entities.remove(entity.getId());
		entity.onRemovedFromLevel();
		NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
	}

	public void tickEntities() { for (Entity e : getAllEntities()) if (!e.isPassenger()) tickEntity(e); }
	private void tickEntity(Entity e) {
		if (e.isRemoved() || NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) return;
		e.setOldPosAndRot();
		e.tickCount++;
		e.tick();
		NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
		for (Entity passenger : e.getPassengers()) {
			tickEntity(passenger);
			if (passenger.getVehicle() == e) e.positionRider(passenger);
		}
	}

	public static class WorldBorder {
		private final double size = 59_999_968;

		public boolean isWithinBounds(BlockPos pos) { return Math.max(Math.abs(pos.getX() + 0.5), Math.abs(pos.getZ() + 0.5)) < size / 2; }
	}
}
