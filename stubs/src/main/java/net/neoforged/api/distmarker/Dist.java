// Stand-in for NeoForge's Dist: only what void_multi_tool calls.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
