/*
 * Static server-side API for rectangular land plots on the block grid: lookup by position, build
 * checks, creation, deletion, and edits of owner, name and parent. Each call resolves a
 * ServerLevel from the given accessor and reads or writes the one PlotStorage kept in the
 * overworld's saved data, so non-server worlds get empty, false, zero or failed results. Plots
 * form a tree through parent ids: a child must lie inside its parent and must not overlap its
 * siblings, and root plots must not overlap each other. Position lookups pick the deepest matching
 * plot, and build rights come from the nearest owned plot up that chain. Overloads that take an
 * actor allow only the plot's owner or, while operator bypass is on, a player with admin command
 * permission.
 */
package real.gsgyt.voidmultitool.plotcore;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public final class PlotManager {
    /**
     * Shared switch read by canBuild and mayMutate. It is volatile so that a change made through
     * setOperatorBypassEnabled on one thread is seen by the others, and it starts enabled.
     */
    private static volatile boolean operatorBypassEnabled = true;

    private PlotManager() {
    }

    public static boolean test() {
        return true;
    }

    /**
     * Any plot in the level's dimension that covers the floored block column counts; the height
     * plays no part.
     */
    public static boolean hasPlotAt(LevelAccessor world, double x, double z) {
        return getPlotAt(world, x, z).isPresent();
    }

    /**
     * A null entity counts as outside every plot, and only the entity's x and z are used.
     */
    public static boolean isEntityInsidePlot(Entity entity) {
        if (entity == null) {
            return false;
        }
        return getPlotAt(entity.level(), entity.getX(), entity.getZ()).isPresent();
    }

    /**
     * Returns the id of the same plot getPlotAt would pick at the entity's position, or an empty
     * string for a null entity or unclaimed ground.
     */
    public static String getPlotIdForEntity(Entity entity) {
        if (entity == null) {
            return "";
        }
        return getPlotIdAt(entity.level(), entity.getX(), entity.getZ());
    }

    public static String getPlotNameForEntity(Entity entity) {
        if (entity == null) {
            return "";
        }
        return getPlotAt(entity.level(), entity.getX(), entity.getZ())
                .map(Plot::name)
                .orElse("");
    }

    /**
     * True only when the innermost plot at the entity's position has an owner equal to the
     * entity's UUID. An ownerless innermost plot gives false even if one of its ancestors is owned
     * by the entity.
     */
    public static boolean doesEntityOwnCurrentPlot(Entity entity) {
        if (entity == null) {
            return false;
        }
        return getPlotAt(entity.level(), entity.getX(), entity.getZ())
                .flatMap(Plot::ownerUuid)
                .map(entity.getUUID()::equals)
                .orElse(false);
    }

    /**
     * Delegates to canBuild with the entity's own level and position, so unclaimed ground gives
     * true and a null entity gives false.
     */
    public static boolean canEntityBuildHere(Entity entity) {
        return entity != null
                && canBuild(entity.level(), entity, entity.getX(), entity.getY(), entity.getZ());
    }

    /**
     * Counts whole blocks covered, with both corners included. For example, x1=0.5 and x2=-2.3
     * floor to 0 and -3, giving a width of |-3-0|+1=4; with z1=z2=1 the depth is 1, so the area is
     * 4. Non-finite or out-of-int-range input gives 0.
     */
    public static double calculatePotentialArea(double x1, double z1, double x2, double z2) {
        if (!validCoordinate(x1) || !validCoordinate(z1) || !validCoordinate(x2) || !validCoordinate(z2)) {
            return 0.0D;
        }
        // Casting one operand to double makes the subtraction run in double, so corners at
        // opposite ends of the int range cannot overflow.
        double width = Math.abs(floorToBlock(x2) - (double) floorToBlock(x1)) + 1.0D;
        double depth = Math.abs(floorToBlock(z2) - (double) floorToBlock(z1)) + 1.0D;
        return width * depth;
    }

    /**
     * Dry run of creation that stores nothing. It builds a throwaway candidate with no owner and
     * no parent and applies the new-plot rules, so the answer reflects root placement only.
     */
    public static boolean canCreatePlot(LevelAccessor world, double x1, double z1, double x2, double z2) {
        ServerLevel level = serverLevel(world);
        PlotStorage storage = storage(level);
        if (level == null || storage == null || !validCoordinate(x1) || !validCoordinate(z1)
                || !validCoordinate(x2) || !validCoordinate(z2)) {
            return false;
        }
        Plot candidate = new Plot(UUID.randomUUID(), "Preview", level.dimension(),
                floorToBlock(x1), floorToBlock(z1), floorToBlock(x2), floorToBlock(z2),
                Optional.empty(), Optional.empty(), Plot.PlotType.STANDARD, PlotPermission.DEFAULT);
        return validateNewPlot(storage, candidate).success();
    }

    /**
     * Same as createPlot with the default name and no parent, keeping only the success flag; the
     * new id is discarded.
     */
    public static boolean tryCreatePlot(LevelAccessor world, double x1, double z1, double x2, double z2, Entity owner) {
        return createPlot(world, x1, z1, x2, z2, owner).success();
    }

    /**
     * Among the plots in this dimension that contain the block column, max picks the one deepest
     * in the parent chain. Ties go to the smaller area, because the area comparator is reversed,
     * and then to the lexicographically smallest id string, because reverse order under max yields
     * the minimum. For example, if a root (depth 0) and its child (depth 1) both cover the point,
     * the child wins.
     */
    public static Optional<Plot> getPlotAt(LevelAccessor world, double x, double z) {
        ServerLevel level = serverLevel(world);
        PlotStorage storage = storage(level);
        // Non-finite input gives no plot instead of being cast; NaN, for example, would become
        // block 0.
        if (level == null || storage == null || !Double.isFinite(x) || !Double.isFinite(z)) {
            return Optional.empty();
        }
        int blockX = floorToBlock(x);
        int blockZ = floorToBlock(z);
        return storage.snapshot().stream()
                .filter(plot -> plot.dimension().equals(level.dimension()) && plot.contains(blockX, blockZ))
                .max(Comparator.comparingInt((Plot plot) -> depth(storage, plot))
                        .thenComparing(Comparator.comparingLong(Plot::area).reversed())
                        .thenComparing(plot -> plot.id().toString(), Comparator.reverseOrder()));
    }

    /**
     * Returns false for any id that parseId rejects as well as for an id with no stored plot.
     */
    public static boolean plotExists(LevelAccessor world, String plotId) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        return storage != null && id != null && storage.get(id).isPresent();
    }

    /**
     * Checks only the stored plot's own owner, not its ancestors' owners; an ownerless plot gives
     * false.
     */
    public static boolean doesEntityOwnPlot(LevelAccessor world, Entity entity, String plotId) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        if (storage == null || entity == null || id == null) {
            return false;
        }
        return storage.get(id).flatMap(Plot::ownerUuid).map(entity.getUUID()::equals).orElse(false);
    }

    /**
     * Unclaimed ground is open to anyone, while a claimed spot needs an entity that passes either
     * the operator bypass or the owner walk up the parent chain. The y argument is accepted, but
     * only x and z choose the plot.
     */
    public static boolean canBuild(LevelAccessor world, Entity entity, double x, double y, double z) {
        ServerLevel level = serverLevel(world);
        PlotStorage storage = storage(level);
        // Without a server world or storage, building is denied outright, unlike on unclaimed
        // ground, which allows it.
        if (level == null || storage == null) {
            return false;
        }

        Optional<Plot> match = getPlotAt(level, x, z);
        if (match.isEmpty()) {
            return true;
        }
        if (entity == null) {
            return false;
        }
        // The bypass reads operatorsCanBuild from the chosen plot only, not from its ancestors.
        if (operatorBypassEnabled && entity instanceof ServerPlayer player
                && match.get().permissions().operatorsCanBuild()
                && player.permissions().hasPermission(Permissions.COMMANDS_ADMIN)) {
            return true;
        }

        Plot current = match.get();
        // visited ends the walk if the parent links loop, because add returns false on a repeated
        // id.
        Set<UUID> visited = new HashSet<>();
        while (visited.add(current.id())) {
            // The nearest owned plot decides: the entity must be its owner and the plot must allow
            // owner building. For example, with an ownerless child C inside a parent P owned by U,
            // C is passed over and P decides, so only U may build, and only if P's ownerCanBuild
            // is true.
            if (current.ownerUuid().isPresent()) {
                return current.permissions().ownerCanBuild()
                        && current.ownerUuid().get().equals(entity.getUUID());
            }
            if (current.parentId().isEmpty()) {
                break;
            }
            Optional<Plot> parent = storage.get(current.parentId().get());
            // A parent id whose plot no longer exists ends the walk as if the chain had no owner.
            if (parent.isEmpty()) {
                break;
            }
            current = parent.get();
        }
        // With no owner anywhere in the chain, only a bypassing operator can build.
        return false;
    }

    /**
     * Creates an unnamed, parentless STANDARD plot; owner may be null, which gives an ownerless
     * plot.
     */
    public static CreationResult createPlot(LevelAccessor world, double x1, double z1, double x2, double z2, Entity owner) {
        return createPlot(world, x1, z1, x2, z2, owner, "", null, Plot.PlotType.STANDARD);
    }

    /**
     * Checks run in this order: server world, coordinates, parent id syntax, then placement. Each
     * failure returns a short reason code, and a success carries the new id as text.
     */
    public static CreationResult createPlot(LevelAccessor world, double x1, double z1, double x2, double z2,
            Entity owner, String name, String parentPlotId, Plot.PlotType type) {
        ServerLevel level = serverLevel(world);
        PlotStorage storage = storage(level);
        if (level == null || storage == null) {
            return CreationResult.failure("server_world_required");
        }
        if (!validCoordinate(x1) || !validCoordinate(z1) || !validCoordinate(x2) || !validCoordinate(z2)) {
            return CreationResult.failure("invalid_coordinates");
        }

        // A null or blank parent means a root plot. Any other text must parse, so an unreadable
        // parent id is reported instead of silently creating a root.
        UUID parentId = parentPlotId == null || parentPlotId.isBlank() ? null : parseId(parentPlotId);
        if ((parentPlotId != null && !parentPlotId.isBlank()) && parentId == null) {
            return CreationResult.failure("invalid_parent_id");
        }

        // A fresh random id is made on each call; storage.add still refuses it if that id already
        // exists.
        UUID id = UUID.randomUUID();
        Optional<UUID> ownerId = owner == null ? Optional.empty() : Optional.of(owner.getUUID());
        // The default name uses the first 8 characters of the id's text form, so an id starting
        // 1a2b3c4d- gives "Plot 1a2b3c4d". A supplied name is trimmed.
        String effectiveName = name == null || name.isBlank() ? "Plot " + id.toString().substring(0, 8) : name.trim();
        // Corners are floored to block coordinates in the order given, and every new plot starts
        // with DEFAULT permissions.
        Plot candidate = new Plot(id, effectiveName, level.dimension(),
                floorToBlock(x1), floorToBlock(z1), floorToBlock(x2), floorToBlock(z2),
                ownerId, Optional.ofNullable(parentId), type, PlotPermission.DEFAULT);
        ValidationResult validation = validateNewPlot(storage, candidate);
        if (!validation.success()) {
            return CreationResult.failure(validation.reason());
        }
        // add fails only when the id is already present, which is reported as duplicate_id.
        return storage.add(candidate) ? CreationResult.success(id.toString()) : CreationResult.failure("duplicate_id");
    }

    /**
     * Deletes without any permission check. A plot that is the parent of any other plot is kept,
     * so a tree must be removed leaf first. Bad or unknown ids give false.
     */
    public static boolean deletePlot(LevelAccessor world, String plotId) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        if (storage == null || id == null || storage.get(id).isEmpty()) {
            return false;
        }
        boolean hasChildren = storage.snapshot().stream().anyMatch(plot -> plot.parentId().map(id::equals).orElse(false));
        return !hasChildren && storage.remove(id);
    }

    /**
     * The actor must pass mayMutate before the unchecked delete runs.
     */
    public static boolean deletePlot(LevelAccessor world, String plotId, Entity actor) {
        return mayMutate(world, plotId, actor) && deletePlot(world, plotId);
    }

    /**
     * Exposes the same rule that guards the actor-checked deletes and edits, so callers can ask
     * before acting.
     */
    public static boolean canManagePlot(LevelAccessor world, Entity actor, String plotId) {
        return mayMutate(world, plotId, actor);
    }

    public static boolean tryDeletePlot(LevelAccessor world, String plotId, Entity actor) {
        return deletePlot(world, plotId, actor);
    }

    /**
     * Replaces the stored record with a copy carrying the new owner's UUID, without any permission
     * check. A null owner is refused, so this method cannot clear ownership.
     */
    public static boolean setOwner(LevelAccessor world, String plotId, Entity owner) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        if (storage == null || id == null || owner == null) {
            return false;
        }
        return storage.get(id)
                .map(plot -> storage.replace(plot.withOwner(Optional.of(owner.getUUID()))))
                .orElse(false);
    }

    /**
     * The current owner, or a bypassing operator, may hand the plot to owner.
     */
    public static boolean setOwner(LevelAccessor world, String plotId, Entity owner, Entity actor) {
        return mayMutate(world, plotId, actor) && setOwner(world, plotId, owner);
    }

    public static boolean trySetOwner(LevelAccessor world, String plotId, Entity owner, Entity actor) {
        return setOwner(world, plotId, owner, actor);
    }

    /**
     * Renames without a permission check. The name is trimmed and must then be non-blank and at
     * most 128 characters; for example, "  Farm  " is stored as "Farm".
     */
    public static boolean setName(LevelAccessor world, String plotId, String name) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        if (storage == null || id == null || name == null || name.isBlank()) {
            return false;
        }
        String cleaned = name.trim();
        if (cleaned.length() > 128) {
            return false;
        }
        return storage.get(id).map(plot -> storage.replace(plot.withName(cleaned))).orElse(false);
    }

    public static boolean setName(LevelAccessor world, String plotId, String name, Entity actor) {
        return mayMutate(world, plotId, actor) && setName(world, plotId, name);
    }

    public static boolean trySetName(LevelAccessor world, String plotId, String name, Entity actor) {
        return setName(world, plotId, name, actor);
    }

    /**
     * Moves a plot under a new parent, or to the root when parentPlotId is null or blank. Unknown
     * plots, self-parenting and cycles are refused before the placement rules run again.
     */
    public static boolean setParent(LevelAccessor world, String plotId, String parentPlotId) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        UUID parentId = parentPlotId == null || parentPlotId.isBlank() ? null : parseId(parentPlotId);
        if (storage == null || id == null || (parentPlotId != null && !parentPlotId.isBlank() && parentId == null)) {
            return false;
        }
        Optional<Plot> existing = storage.get(id);
        if (existing.isEmpty() || id.equals(parentId)) {
            return false;
        }
        // withParent builds the moved copy; storage stays unchanged until replace succeeds.
        Plot candidate = existing.get().withParent(Optional.ofNullable(parentId));
        if (wouldCreateCycle(storage, candidate)) {
            return false;
        }
        // Passing id as replacingId makes the overlap checks skip the plot's own stored record.
        ValidationResult validation = validatePlacement(storage, candidate, id);
        return validation.success() && storage.replace(candidate);
    }

    public static String getPlotIdAt(LevelAccessor world, double x, double z) {
        return getPlotAt(world, x, z).map(plot -> plot.id().toString()).orElse("");
    }

    /**
     * String getters by id return an empty string when the id does not parse or the plot is
     * missing.
     */
    public static String getOwnerUuid(LevelAccessor world, String plotId) {
        return find(world, plotId).flatMap(Plot::ownerUuid).map(UUID::toString).orElse("");
    }

    public static String getName(LevelAccessor world, String plotId) {
        return find(world, plotId).map(Plot::name).orElse("");
    }

    public static String getParentPlotId(LevelAccessor world, String plotId) {
        return find(world, plotId).flatMap(Plot::parentId).map(UUID::toString).orElse("");
    }

    /**
     * Numeric getters return 0 for a missing plot, which cannot be told apart from a real 0
     * coordinate; check plotExists where that matters.
     */
    public static int getMinX(LevelAccessor world, String plotId) {
        return find(world, plotId).map(Plot::minX).orElse(0);
    }

    public static int getMaxX(LevelAccessor world, String plotId) {
        return find(world, plotId).map(Plot::maxX).orElse(0);
    }

    public static int getMinZ(LevelAccessor world, String plotId) {
        return find(world, plotId).map(Plot::minZ).orElse(0);
    }

    public static int getMaxZ(LevelAccessor world, String plotId) {
        return find(world, plotId).map(Plot::maxZ).orElse(0);
    }

    /**
     * Plot area is a long and is widened to double here.
     */
    public static double getArea(LevelAccessor world, String plotId) {
        return find(world, plotId).map(Plot::area).orElse(0L).doubleValue();
    }

    public static boolean isOperatorBypassEnabled() {
        return operatorBypassEnabled;
    }

    /**
     * The flag lives only in this static field, not in PlotStorage, and later checks see the new
     * value at once.
     */
    public static void setOperatorBypassEnabled(boolean enabled) {
        operatorBypassEnabled = enabled;
    }

    /**
     * Outcome of createPlot. On success, plotId holds the new id and reason is empty; on failure,
     * plotId is empty and reason is a code such as invalid_coordinates or root_overlap.
     */
    public record CreationResult(boolean success, String plotId, String reason) {
        public static CreationResult success(String plotId) {
            return new CreationResult(true, plotId, "");
        }

        public static CreationResult failure(String reason) {
            return new CreationResult(false, "", reason);
        }
    }

    /**
     * Pass/fail result of the placement checks; its reason codes flow into CreationResult
     * unchanged.
     */
    private record ValidationResult(boolean success, String reason) {
        private static ValidationResult valid() {
            return new ValidationResult(true, "");
        }

        private static ValidationResult failure(String reason) {
            return new ValidationResult(false, reason);
        }
    }

    /**
     * Shared lookup for the by-id getters and mayMutate; an unusable world or id gives an empty
     * result.
     */
    private static Optional<Plot> find(LevelAccessor world, String plotId) {
        PlotStorage storage = storage(serverLevel(world));
        UUID id = parseId(plotId);
        return storage == null || id == null ? Optional.empty() : storage.get(id);
    }

    /**
     * A null actor or unknown plot fails, the plot's own owner passes, and otherwise only a
     * ServerPlayer with admin command permission passes while bypass is on. Unlike canBuild, this
     * ignores ancestors' owners and the plot's permission flags.
     */
    private static boolean mayMutate(LevelAccessor world, String plotId, Entity actor) {
        if (actor == null) {
            return false;
        }
        Optional<Plot> plot = find(world, plotId);
        if (plot.isEmpty()) {
            return false;
        }
        if (plot.get().ownerUuid().map(actor.getUUID()::equals).orElse(false)) {
            return true;
        }
        return operatorBypassEnabled
                && actor instanceof ServerPlayer player
                && player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
    }

    /**
     * The all-zero UUID is refused as an id. Everything else gets the placement checks with
     * nothing excluded, since a new plot replaces no stored one.
     */
    private static ValidationResult validateNewPlot(PlotStorage storage, Plot candidate) {
        if (candidate.id().equals(new UUID(0L, 0L))) {
            return ValidationResult.failure("invalid_id");
        }
        return validatePlacement(storage, candidate, null);
    }

    /**
     * A child needs an existing parent that fully contains it, and a root must not overlap any
     * other root. After that, no plot with the same parent id may overlap it; roots count as
     * siblings of each other because they share an empty parent. replacingId names the plot being
     * edited so that its stored copy is skipped, and null skips nothing.
     */
    private static ValidationResult validatePlacement(PlotStorage storage, Plot candidate, UUID replacingId) {
        if (candidate.parentId().isPresent()) {
            Optional<Plot> parent = storage.get(candidate.parentId().get());
            if (parent.isEmpty()) {
                return ValidationResult.failure("parent_not_found");
            }
            if (!parent.get().contains(candidate)) {
                return ValidationResult.failure("outside_parent");
            }
        } else {
            for (Plot other : storage.snapshot()) {
                // Non-root plots are skipped here; a child is tested only against its own
                // siblings.
                if (other.id().equals(replacingId) || other.parentId().isPresent()) continue;
                if (candidate.overlaps(other)) {
                    return ValidationResult.failure("root_overlap");
                }
            }
        }

        for (Plot sibling : storage.snapshot()) {
            if (sibling.id().equals(replacingId)) continue;
            // Optional.equals treats two empty parents as equal, so for a root this loop covers
            // the same plots as the root loop above.
            if (!sibling.parentId().equals(candidate.parentId())) continue;
            if (candidate.overlaps(sibling)) {
                return ValidationResult.failure("sibling_overlap");
            }
        }
        return ValidationResult.valid();
    }

    /**
     * Follows the stored parent links upward from the candidate's new parent; reaching an id
     * already seen, including the candidate's own, means a cycle. For example, if B's parent is A,
     * setting A's parent to B adds B, reads B's parent A, and finds A already present, so the
     * result is true. A missing ancestor ends the walk with no cycle.
     */
    private static boolean wouldCreateCycle(PlotStorage storage, Plot candidate) {
        Set<UUID> visited = new HashSet<>();
        visited.add(candidate.id());
        Optional<UUID> current = candidate.parentId();
        while (current.isPresent()) {
            if (!visited.add(current.get())) {
                return true;
            }
            Optional<Plot> plot = storage.get(current.get());
            if (plot.isEmpty()) {
                return false;
            }
            current = plot.get().parentId();
        }
        return false;
    }

    /**
     * Counts the ancestors that exist in storage, so a root has depth 0 and its child has depth 1.
     * The walk stops at a missing parent or a repeated id, so a broken or looping chain still
     * yields a finite count.
     */
    private static int depth(PlotStorage storage, Plot plot) {
        int depth = 0;
        Optional<UUID> parentId = plot.parentId();
        Set<UUID> visited = new HashSet<>();
        visited.add(plot.id());
        while (parentId.isPresent() && visited.add(parentId.get())) {
            Optional<Plot> parent = storage.get(parentId.get());
            if (parent.isEmpty()) {
                break;
            }
            depth++;
            parentId = parent.get().parentId();
        }
        return depth;
    }

    /**
     * A ServerLevel passes through and any other ServerLevelAccessor is asked for its level.
     * Anything else gives null, which callers treat as having no storage.
     */
    private static ServerLevel serverLevel(LevelAccessor world) {
        if (world instanceof ServerLevel level) {
            return level;
        }
        if (world instanceof ServerLevelAccessor accessor) {
            return accessor.getLevel();
        }
        return null;
    }

    /**
     * All dimensions share one PlotStorage held in the overworld's saved data, which is why
     * lookups filter plots by dimension. computeIfAbsent creates an empty store the first time it
     * is needed.
     */
    private static PlotStorage storage(ServerLevel level) {
        if (level == null || level.getServer() == null) {
            return null;
        }
        ServerLevel overworld = level.getServer().getLevel(Level.OVERWORLD);
        if (overworld == null) {
            return null;
        }
        return overworld.getDataStorage().computeIfAbsent(PlotStorage.TYPE);
    }

    /**
     * Uses floor rather than truncation: -0.5 maps to block -1, whereas a plain int cast would
     * give 0.
     */
    private static int floorToBlock(double coordinate) {
        return (int) Math.floor(coordinate);
    }

    /**
     * Requires a finite value within int range so the later floor-and-cast cannot clamp; for
     * example, 3.0E9 is rejected instead of becoming Integer.MAX_VALUE.
     */
    private static boolean validCoordinate(double coordinate) {
        return Double.isFinite(coordinate)
                && coordinate >= Integer.MIN_VALUE
                && coordinate <= Integer.MAX_VALUE;
    }

    /**
     * Surrounding whitespace is trimmed. Null, blank, malformed and all-zero ids all become null,
     * which every caller treats as invalid or not found.
     */
    private static UUID parseId(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        try {
            UUID id = UUID.fromString(value.trim());
            return id.equals(new UUID(0L, 0L)) ? null : id;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
