// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.level.Explosion;

// Makes the damage sources the game deals.
public class DamageSources {
    // generic
    public DamageSource m_269425_() {
        // Builds a new source on every call; Minecraft returns one cached instance for each
        // no-argument source.
        return new DamageSource(DamageTypes.f_268441_);
    }

    // genericKill
    public DamageSource m_287172_() {
        return new DamageSource(DamageTypes.f_286979_);
    }

    // fall
    public DamageSource m_268989_() {
        return new DamageSource(DamageTypes.FALL);
    }

    // magic
    public DamageSource m_269264_() {
        return new DamageSource(DamageTypes.f_268515_);
    }

    // starve
    public DamageSource m_269064_() {
        return new DamageSource(DamageTypes.STARVE);
    }

    // inFire
    public DamageSource m_269387_() {
        return new DamageSource(DamageTypes.IN_FIRE);
    }

    // lightningBolt
    public DamageSource m_269548_() {
        return new DamageSource(DamageTypes.LIGHTNING_BOLT);
    }

    // mobAttack
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    // arrow
    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity causingEntity) {
        return new DamageSource(DamageTypes.ARROW, arrow, causingEntity);
    }

    // indirectMagic
    public DamageSource m_269104_(Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(DamageTypes.INDIRECT_MAGIC, directEntity, causingEntity);
    }

    // explosion
    public DamageSource m_269036_(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        // Always the plain explosion type; Minecraft picks the player explosion type when both
        // entities are given.
        return new DamageSource(DamageTypes.EXPLOSION, directEntity, causingEntity);
    }

    // explosion(Explosion)
    public DamageSource m_269093_(Explosion explosion) {
        return m_269036_(explosion.m_252906_(), explosion.m_252906_());
    }

    // fireball
    public DamageSource m_269453_(Fireball fireball, @Nullable Entity causingEntity) {
        return new DamageSource(DamageTypes.FIREBALL, fireball, causingEntity);
    }
}
