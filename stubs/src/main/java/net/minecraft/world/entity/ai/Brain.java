// Stand-in for Minecraft's Brain: only what void_multi_tool calls.
package net.minecraft.world.entity.ai;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
	private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

	public boolean hasMemoryValue(MemoryModuleType<?> type) { return memories.containsKey(type); }
	@SuppressWarnings("unchecked")
	public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
	/**
	 * Keeps any type; Minecraft's brain stores only registered memories.
	 */
	public <U> void setMemory(MemoryModuleType<U> type, U value) { if (value == null) memories.remove(type); else memories.put(type, value); }
	public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }
}
