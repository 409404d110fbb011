// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Vanilla sounds the mod names, registered under their minecraft: ids (ids as best inferred from the callers).
public class SoundEvents {
    /**
     * Only these sounds are registered here, while the real class registers many more.
     */
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11757_ = register("item.chorus_fruit.teleport");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11862_ = register("entity.evoker.prepare_summon");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11936_ = register("block.fire.ambient");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_11939_ = register("entity.fishing_bobber.retrieve");
    public static final SoundEvent f_11983_ = register("entity.illusioner.cast_spell");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent f_12030_ = register("block.lava.ambient");
    public static final SoundEvent f_12032_ = register("block.lava.pop");
    public static final SoundEvent f_12055_ = register("entity.leash_knot.place");
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12317_ = register("entity.player.attack.strong");
    public static final SoundEvent f_12318_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12404_ = register("entity.player.levelup");
    public static final SoundEvent f_12507_ = register("entity.villager.no");
    public static final SoundEvent f_12513_ = register("entity.ravager.roar");
    public static final SoundEvent f_12554_ = register("entity.vindicator.ambient");
    public static final SoundEvent f_12556_ = register("entity.vindicator.death");
    public static final SoundEvent f_12557_ = register("entity.vindicator.hurt");
    public static final SoundEvent f_12588_ = register("entity.wandering_trader.no");
    public static final SoundEvent f_12630_ = register("entity.zombie.death");
    public static final SoundEvent f_12634_ = register("entity.zombie.hurt");

    private static SoundEvent register(String id) {
        ResourceLocation location = new ResourceLocation(id);
        return Registry.m_122965_(BuiltInRegistries.f_256894_, location, SoundEvent.m_262824_(location));
    }
}
