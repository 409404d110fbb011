// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// the player using the held item on the block at a position
public class UseOnContext {
    private final Player player;
    private final ItemStack stack;
    private final Level level;
    private final BlockPos clickedPos;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
        this.player = player;
        this.stack = player.m_21120_(hand);
        this.level = player.m_9236_();
        this.clickedPos = clickedPos;
    }

    // getPlayer
    public Player m_43723_() {
        return player;
    }

    // getItemInHand
    public ItemStack m_43722_() {
        return stack;
    }

    public Level m_43725_() {
        return level;
    }

    public BlockPos m_8083_() {
        return clickedPos;
    }
}
