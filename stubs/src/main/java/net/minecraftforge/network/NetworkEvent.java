// Stand-in for Forge (host), not the real class.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a packet handler knows about the packet it handles. */
    public static class Context {
        private final NetworkDirection direction;
        private final List<Runnable> work = new ArrayList<>();
        private final CompletableFuture<Void> workDone = new CompletableFuture<>();
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        /** Queues work for the main thread; it runs after the handler returns. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            work.add(runnable);
            return workDone;
        }

        /** Host: runs the queued work (work queued meanwhile included). */
        public void runEnqueuedWork() {
            for (int i = 0; i < work.size(); i++) work.get(i).run();
            work.clear();
            workDone.complete(null);
        }
    }
}
