// Stand-in for NeoForge's (FML's) IModBusEvent: only what void_multi_tool calls.
package net.neoforged.fml.event;

public interface IModBusEvent {}
