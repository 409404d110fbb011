// Stand-in for Forge (host), not the real class.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

/** Extra data written with an entity's spawn packet and read on the client. */
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
