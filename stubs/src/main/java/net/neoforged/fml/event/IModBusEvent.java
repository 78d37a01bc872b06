// Stand-in for NeoForge's (FML's) IModBusEvent: only what void_multi_tool calls.
package net.neoforged.fml.event;

/// Marks events that are posted on each mod's own bus instead of NeoForge.EVENT_BUS.
public interface IModBusEvent {}
