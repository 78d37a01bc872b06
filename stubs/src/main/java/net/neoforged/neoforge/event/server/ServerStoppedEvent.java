// Stand-in for NeoForge's ServerStoppedEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {}
