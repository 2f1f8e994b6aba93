/*
 * Stand-in for Minecraft's GuiEventListener: anything a screen holds among its children.
 */
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
