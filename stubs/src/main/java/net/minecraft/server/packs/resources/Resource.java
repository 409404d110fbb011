// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final IoSupplier streamSupplier;

    /**
     * This takes only the stream supplier, while the real Resource also holds its pack and
     * metadata.
     */
    public Resource(IoSupplier streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    // open
    public InputStream m_215507_() throws IOException {
        return streamSupplier.get();
    }

    public interface IoSupplier {
        InputStream get() throws IOException;
    }
}
