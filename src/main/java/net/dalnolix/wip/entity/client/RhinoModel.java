/*
 * Builds the rhino's part tree and poses it each frame from the entity's state. createBodyLayer
 * declares named parts under a "rhinager" root, and the constructor pulls the same names back out
 * of the baked root into fields. m_6973_ then sets the head, body and leg rotations from several
 * inputs: the slam animation, the head angles, the attack, ramming and charging state, and the
 * limb swing.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.hoglin.HoglinBase;
import net.dalnolix.wip.entity.RhinoEntity;
import net.dalnolix.wip.entity.animations.RhinoAnimation;

public class RhinoModel <T extends Entity & HoglinBase> extends HierarchicalModel<RhinoEntity> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation RHINO_LAYER = ModModelLayers.RHINO_LAYER;
	private final ModelPart rhinager;
	private final ModelPart body;
	private final ModelPart rotation;
	private final ModelPart rider1;
	private final ModelPart rider2;
	private final ModelPart neck;
	private final ModelPart head;
	private final ModelPart leg1;
	private final ModelPart leg2;
	private final ModelPart leg3;
	private final ModelPart leg4;

	/**
	 * Each lookup must use the parent that createBodyLayer attached the name to. Body, neck and
	 * the four legs hang under rhinager, rotation and both riders under body, and head under neck.
	 * rider1 and rider2 carry no cubes, only fixed offsets.
	 */
	public RhinoModel(ModelPart root) {
		this.rhinager = root.m_171324_("rhinager");
		this.body = rhinager.m_171324_("body");
		this.rotation = body.m_171324_("rotation");
		this.rider1 = body.m_171324_("rider1");
		this.rider2 = body.m_171324_("rider2");
		this.neck = rhinager.m_171324_("neck");
		this.head = neck.m_171324_("head");
		this.leg1 = rhinager.m_171324_("leg1");
		this.leg2 = rhinager.m_171324_("leg2");
		this.leg3 = rhinager.m_171324_("leg3");
		this.leg4 = rhinager.m_171324_("leg4");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition rhinager = partdefinition.m_171599_("rhinager", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, -2.0F));

		PartDefinition body = rhinager.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -23.0F, -7.5F));

		// The body's boxes live on this child, so its 1.5708 x rotation turns only them, while
		// rider1 and rider2 stay in body's unrotated frame.
		body.m_171599_("rotation", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-10.0F, -10.0F, -10.0F, 20.0F, 19.0F, 26.0F, new CubeDeformation(0.001F))
		.m_171514_(0, 45).m_171488_(-8.0F, 9.0F, -10.0F, 16.0F, 18.0F, 23.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

		body.m_171599_("rider1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -16.0F, 0.0F));

		body.m_171599_("rider2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -13.0F, 18.0F));

		PartDefinition neck = rhinager.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-9.0F, -7.0F, -7.0F, 18.0F, 22.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -31.0F, -12.0F));

		// The 0.3927 x rotation here is the same value m_6973_ uses as baseXRot. The two 3 by 11
		// by 6 boxes at x 10 and x -13 share texture offset 0,130.
		neck.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(78, 84).m_171488_(-10.0F, -13.8478F, -9.2074F, 20.0F, 25.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(90, 57).m_171488_(-7.0F, -5.8478F, -19.2074F, 14.0F, 17.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 130).m_171488_(10.0F, -19.8478F, -5.2074F, 3.0F, 11.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 130).m_171480_().m_171488_(-13.0F, -19.8478F, -5.2074F, 3.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(92, 29).m_171488_(-3.0F, -15.8478F, -18.2074F, 6.0F, 10.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(116, 29).m_171488_(-3.0F, -9.8478F, -12.2074F, 6.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.0F, -4.0F, 0.3927F, 0.0F, 0.0F));

		// leg1 and leg2 sit at z 15 with 27-tall boxes, while leg3 and leg4 sit at z -11.5, on the
		// neck's side, with 35-tall boxes.
		rhinager.m_171599_("leg1", CubeListBuilder.m_171558_().m_171514_(70, 123).m_171488_(-5.0F, -1.0F, -4.0F, 9.0F, 27.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-8.0F, -26.0F, 15.0F));

		rhinager.m_171599_("leg2", CubeListBuilder.m_171558_().m_171514_(70, 123).m_171480_().m_171488_(-5.0F, -1.0F, -4.0F, 9.0F, 27.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(8.0F, -26.0F, 15.0F));

		rhinager.m_171599_("leg3", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171480_().m_171488_(-5.0F, -2.0F, -4.0F, 9.0F, 35.0F, 9.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-8.0F, -33.0F, -11.5F));

		rhinager.m_171599_("leg4", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171488_(-4.0F, -2.0F, -4.0F, 9.0F, 35.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(8.0F, -33.0F, -11.5F));

		// The texture sheet is declared as 256 by 256.
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	@Override
    public void m_6973_(RhinoEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This runs before the slam animation and every rotation below, so those are the last
        // writes to each part this frame.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		this.m_233385_(entity.getAnimationState("slam"), RhinoAnimation.slam, ageInTicks, entity.getAnimationSpeed());
		float baseXRot = 0.3927f;

		this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180);
        this.head.f_104203_ = baseXRot;
		int attackTicks = entity.m_7575_();
		// Example: attackTicks 3 passes 10 - 6 = 4 to m_14040_, and attackProgress is 1 minus that
		// result divided by 10. It then weights m_14179_ between baseXRot and -0.34906584.
		if (attackTicks > 0) {
			float attackProgress = 1.0f - Mth.m_14040_(10 - 2 * attackTicks) / 10.0F;
			float headXRotAttack = -0.34906584f;
			this.head.f_104203_ = Mth.m_14179_(attackProgress, baseXRot, headXRotAttack);
		}

		float rammingXRot = entity.getRammingXHeadRot();
        // A non-zero ramming value overrides both the rest pitch and the attack pitch; zero leaves
        // them as they are.
        if (rammingXRot != 0.0f) {
            this.head.f_104203_ = rammingXRot;
        }
		// This is added after both overrides, so headPitch, converted from degrees, stacks on
		// whichever value won.
		this.head.f_104203_ += headPitch * ((float)Math.PI / 180);
        if (entity.isCharging()) {//charging, do goofy movement.
            //body pitches up and down while running
            float chargeProgress = entity.getChargeScale(ageInTicks % 1.0f);

            this.body.f_104203_ = Mth.m_14031_(chargeProgress * (float)Math.PI) * 0.5f;
            float chargeSpeed = 3.0f;
            leg3.f_104203_ = Mth.m_14089_(limbSwing * (1.0f * chargeSpeed)) * limbSwingAmount * 2.0f;
            // The added π puts leg4 opposite leg3, and leg1 and leg2 copy leg4 and leg3, so
            // diagonal legs move together. Charging scales limbSwing by 3 with amplitude 2.0,
            // while walking scales it by 0.5 with amplitude 1.4.
            leg4.f_104203_ = Mth.m_14089_(limbSwing * (1.0f * chargeSpeed) + (float)Math.PI) * limbSwingAmount * 2.0f;
            leg1.f_104203_ = leg4.f_104203_;
            leg2.f_104203_ = leg3.f_104203_;
        } else {//just do normal movement
			float walkSpeed = 0.5f;
            leg3.f_104203_ = Mth.m_14089_(limbSwing * (1.0f * walkSpeed)) * limbSwingAmount * 1.4f;
            leg4.f_104203_ = Mth.m_14089_(limbSwing * (1.0f * walkSpeed) + (float)Math.PI) * limbSwingAmount * 1.4f;
            leg1.f_104203_ = leg4.f_104203_;
            leg2.f_104203_ = leg3.f_104203_;
        }
    }


	@Override
	public ModelPart m_142109_() {
		// Returning rhinager rather than the constructor's root means the loop at the start of
		// m_6973_ starts from it.
		return rhinager;
	}
}
