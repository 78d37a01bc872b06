// Stand-in for NeoForge's RenderHandEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

/// Fired before the first-person hand is drawn; cancelling hides it.
public class RenderHandEvent extends Event implements ICancellableEvent {}
