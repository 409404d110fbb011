// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart m_5585_();
}
