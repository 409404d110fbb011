// Stand-in for Forge (host), not the real class.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus when the server starts, before the world ticks. */
public class ServerStartingEvent extends Event {
}
