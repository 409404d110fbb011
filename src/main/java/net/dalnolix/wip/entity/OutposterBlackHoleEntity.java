/*
 * Models a short-lived entity whose radius, held in synced entity data, eases toward a target
 * radius every tick; once its age passes 100, it makes its end-of-life call. Other code sets the
 * target with setTargetRadius and reads the radius and age. Radius, age and target are all saved
 * to the entity's tag and restored from it.
 */
package net.dalnolix.wip.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OutposterBlackHoleEntity extends Entity {
	/**
	 * A synced float that starts at 0.0, so the easing in the tick starts from zero.
	 */
	private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(OutposterBlackHoleEntity.class, EntityDataSerializers.f_135029_);
	private int age = 0;
	private float targetRadius = 3.0F;


	public OutposterBlackHoleEntity(EntityType<?> entityTypeIn, Level worldIn) {
		super(entityTypeIn, worldIn);
        this.f_19794_ = true;

        this.m_20242_(true);


	}


	protected void m_8097_() {
		this.f_19804_.m_135372_(SIZE, 0.0F);

        
	}


    public void setRadius(float radius) {
		this.f_19804_.m_135381_(SIZE, radius);
    }


    public float getRadius() {
        return this.f_19804_.m_135370_(SIZE);
    }

    public void setTargetRadius(float targetRadius) {
    	this.targetRadius = targetRadius;
    }
	
    public int getAge() {
    	return this.age;
    }

	@Override
	public void m_8119_() {
		super.m_8119_();
		this.age++;


		// Grow toward the target radius
		float r = this.getRadius();
		float delta = this.targetRadius - r;
		// Each tick closes 15% of the remaining gap. With target 3.0 and radius 0, the radius goes
		// to 0.45, then 0.8325, then about 1.158, approaching 3.0 without ever reaching it
		// exactly.
		this.setRadius(r + delta * 0.15F);


        if (this.age > 100) {  // 100 = 5 sec
        	this.m_146870_();
        }

	}


	@Override
	protected void m_7378_(CompoundTag compound) {
        // Each key is read only if it is present, so a tag missing one keeps that field's default:
        // radius 0.0, age 0 or target 3.0.
        if (compound.m_128441_("Radius")) {
            this.setRadius(compound.m_128457_("Radius"));
        }
		if (compound.m_128441_("Age")) {
			this.age = compound.m_128451_("Age");
		}
		if (compound.m_128441_("TargetRadius")) {
			this.targetRadius = compound.m_128457_("TargetRadius");
		}
	}


	@Override
	protected void m_7380_(CompoundTag compound) {
        compound.m_128350_("Radius", this.getRadius());
		compound.m_128405_("Age", this.age);
		compound.m_128350_("TargetRadius", this.targetRadius);
	}
}
