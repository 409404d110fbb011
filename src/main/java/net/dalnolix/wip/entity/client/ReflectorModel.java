/*
 * Builds and animates a floating model: a 64-unit cube inside three square frames set in three
 * perpendicular planes, plus a wireframe cube with a flat pattern on one face. All of these hang
 * from a chain reflector, reflectorroot, shake. createBodyLayer defines the geometry on a 512 by
 * 512 texture, and the constructor fetches the parts by those same names. m_6973_ rewrites the
 * angles, flags and body values from ageInTicks on each call, and the render methods draw either
 * the whole tree or chosen parts with whatever pose m_6973_ last wrote.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;
import net.dalnolix.wip.entity.ReflectorEntity;

/**
 * Generic over any Entity, but m_6973_ reads the reflection flag only from ReflectorEntity; any
 * other entity keeps the default of true.
 */
public class ReflectorModel<T extends Entity> extends HierarchicalModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation REFLECTOR_LOCATION = ModModelLayers.REFLECTOR_LAYER;
	/**
	 * Top of the part tree and the part m_142109_ returns; renaming any part in createBodyLayer
	 * must be mirrored in the constructor lookups below.
	 */
	private final ModelPart reflector;
	/**
	 * Carries the fixed -45 degree tilt and the bob written in m_6973_, so both move every part
	 * beneath it.
	 */
	private final ModelPart reflectorroot;
	/**
	 * Common parent of the five drawn parts; the partial render helpers pass through it to reach
	 * them.
	 */
	private final ModelPart shake;
	private final ModelPart head;
	private final ModelPart body;
	private final ModelPart ring2;
	private final ModelPart ring1;
	private final ModelPart ring3;

	/**
	 * Expects the tree built by createBodyLayer: head, body and the three rings must all be direct
	 * children of shake, three levels down.
	 */
	public ReflectorModel(ModelPart root) {
		this.reflector = root.m_171324_("reflector");
		this.reflectorroot = this.reflector.m_171324_("reflectorroot");
		this.shake = this.reflectorroot.m_171324_("shake");
		this.head = this.shake.m_171324_("head");
		this.body = this.shake.m_171324_("body");
		this.ring2 = this.shake.m_171324_("ring2");
		this.ring1 = this.shake.m_171324_("ring1");
		this.ring3 = this.shake.m_171324_("ring3");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The second values along the chain are 24, -33 and 32, so shake sits at 23, and each part
		// under it adds another -32.
		PartDefinition reflector = partdefinition.m_171599_("reflector", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		PartDefinition reflectorroot = reflector.m_171599_("reflectorroot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -33.0F, 0.0F));

		PartDefinition shake = reflectorroot.m_171599_("shake", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 32.0F, 0.0F));

		// 21 flat cubes of zero depth at z -16 form a pattern on one face, then 12 bars one unit
		// thick trace the edges of a 32-unit cube from -16 to 16.
		shake.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(383, 183).m_171488_(-2.0F, -6.0F, -16.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(383, 183).m_171488_(-2.0F, -3.0F, -16.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(383, 183).m_171488_(-2.0F, 2.0F, -16.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(384, 183).m_171488_(-1.0F, -1.0F, -16.0F, 2.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(4.0F, -3.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(3.0F, -4.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(2.0F, -5.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(-3.0F, -5.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(-4.0F, -4.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(-5.0F, -3.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(-5.0F, 2.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(-4.0F, 3.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(-3.0F, 4.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(2.0F, 4.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(3.0F, 3.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(385, 183).m_171488_(4.0F, 2.0F, -16.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(383, 183).m_171488_(-2.0F, 5.0F, -16.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(386, 183).m_171488_(5.0F, -2.0F, -16.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(386, 183).m_171488_(-6.0F, -2.0F, -16.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(386, 183).m_171488_(-3.0F, -2.0F, -16.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(386, 183).m_171488_(2.0F, -2.0F, -16.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
				.m_171514_(289, 123).m_171488_(-15.0F, -16.0F, -16.0F, 30.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(318, 123).m_171488_(15.0F, -15.0F, -16.0F, 1.0F, 30.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(318, 123).m_171488_(-16.0F, -15.0F, -16.0F, 1.0F, 30.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(318, 123).m_171488_(-16.0F, -15.0F, 15.0F, 1.0F, 30.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(318, 123).m_171488_(15.0F, -15.0F, 15.0F, 1.0F, 30.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(289, 123).m_171488_(-15.0F, -16.0F, 15.0F, 30.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(287, 92).m_171488_(-16.0F, -16.0F, -16.0F, 1.0F, 1.0F, 32.0F, new CubeDeformation(0.0F))
				.m_171514_(287, 92).m_171488_(15.0F, -16.0F, -16.0F, 1.0F, 1.0F, 32.0F, new CubeDeformation(0.0F))
				.m_171514_(287, 92).m_171488_(15.0F, 15.0F, -16.0F, 1.0F, 1.0F, 32.0F, new CubeDeformation(0.0F))
				.m_171514_(287, 92).m_171488_(-16.0F, 15.0F, -16.0F, 1.0F, 1.0F, 32.0F, new CubeDeformation(0.0F))
				.m_171514_(289, 123).m_171488_(-15.0F, 15.0F, 15.0F, 30.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(289, 123).m_171488_(-15.0F, 15.0F, -16.0F, 30.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				, PartPose.m_171419_(0.0F, -32.0F, 0.0F));

		// One 64-unit cube from -32 to 32; with the usual box layout it needs 256 by 128 texels,
		// so starting at 256, 384 it ends exactly at the 512 edge on both axes.
		shake.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(256, 384).m_171488_(-32.0F, -32.0F, -32.0F, 64.0F, 64.0F, 64.0F, new CubeDeformation(0.0F))
				, PartPose.m_171419_(0.0F, -32.0F, 0.0F));

		// A frame lying in x and z, 76 across outside and 68 inside. Its z bars span -37 to -33
		// and 35 to 39, so the -1 on z in this part's pose brings them to -38 to -34 and 34 to 38,
		// matching the x bars.
		shake.m_171599_("ring2", CubeListBuilder.m_171558_().m_171514_(72, 72).m_171488_(-38.0F, -7.0F, 35.0F, 76.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(72, 0).m_171488_(34.0F, -7.0F, -37.0F, 4.0F, 16.0F, 76.0F, new CubeDeformation(0.0F))
				.m_171514_(72, 72).m_171488_(-38.0F, -7.0F, -37.0F, 76.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(72, 0).m_171488_(-38.0F, -7.0F, -37.0F, 4.0F, 16.0F, 76.0F, new CubeDeformation(0.0F))
				, PartPose.m_171419_(0.0F, -32.0F, -1.0F));

		// The same 76-unit frame lying in x and y, 16 deep from z -8 to 8; its inner edge at 34
		// clears the body's half-width of 32 by 2.
		shake.m_171599_("ring1", CubeListBuilder.m_171558_().m_171514_(184, 220).m_171488_(-38.0F, -38.0F, -8.0F, 76.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(184, 220).m_171488_(-38.0F, -38.0F, -8.0F, 4.0F, 76.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(184, 220).m_171488_(-38.0F, 34.0F, -8.0F, 76.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(256, 220).m_171488_(34.0F, -38.0F, -8.0F, 4.0F, 76.0F, 16.0F, new CubeDeformation(0.0F))
				, PartPose.m_171419_(0.0F, -32.0F, 0.0F));

		// The third frame, lying in y and z, 16 wide from x -8 to 8.
		shake.m_171599_("ring3", CubeListBuilder.m_171558_().m_171514_(0, 220).m_171488_(-8.0F, 34.0F, -38.0F, 16.0F, 4.0F, 76.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 220).m_171488_(-8.0F, -38.0F, -38.0F, 16.0F, 4.0F, 76.0F, new CubeDeformation(0.0F))
				.m_171514_(72, 292).m_171488_(-8.0F, -38.0F, -38.0F, 16.0F, 76.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(72, 292).m_171488_(-8.0F, -38.0F, 34.0F, 16.0F, 76.0F, 4.0F, new CubeDeformation(0.0F))
				, PartPose.m_171419_(0.0F, -32.0F, 0.0F));

		// The texture size must cover every offset used above; the body's offset reaches the
		// limit.
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Defaults to true so an entity that is not a ReflectorEntity keeps body's flag set.
		boolean reflectionActive = true;
		if(entity instanceof ReflectorEntity ent) {
			reflectionActive = ent.isReflectionActive();
		}

		// Only body's flag follows the entity; head's is set back to true on every call, so a
		// change made elsewhere lasts only until the next call.
		body.f_104207_ = reflectionActive;
		head.f_104207_ = true;

		// A constant tilt of -45 degrees on two axes, rewritten on every call.
		reflectorroot.f_104204_ = (float)Math.toRadians(-45.0f);
		reflectorroot.f_104205_ = (float)Math.toRadians(-45.0f);

		float bobHeight = 5.0f;
		// Dividing by 20 and multiplying by pi gives a 40-tick period: at ageInTicks 10 the sine
		// is 1 and the result is 5, and at 30 it is -5.
		float bobPhase = (ageInTicks) / 20.0f;
		reflectorroot.f_104201_ = (float)(Math.sin(bobPhase * Math.PI) * bobHeight);

		// At 9 degrees per tick each ring turns once every 40 ticks; the rings use different axis
		// pairs and signs, so no two of them turn alike.
		float spinSpeed = 9.0f;
		float spinPhase = (ageInTicks) * spinSpeed;
		ring1.f_104203_ = (float)Math.toRadians(spinPhase);
		ring1.f_104205_ = (float)Math.toRadians(spinPhase);
		ring2.f_104204_ = (float)Math.toRadians(spinPhase);
		ring2.f_104205_ = (float)Math.toRadians(-spinPhase);
		ring3.f_104203_ = (float)Math.toRadians(-spinPhase);
		ring3.f_104204_ = (float)Math.toRadians(-spinPhase);

		// Half the ring rate, 4.5 degrees per tick or one turn per 80 ticks, with opposite signs
		// on the two axes.
		body.f_104204_ = (float)Math.toRadians(-(ageInTicks) * 4.5f);
		body.f_104205_ = (float)Math.toRadians((ageInTicks) * 4.5f);

		// The sine takes this product directly as radians, so it repeats about every 0.26 ticks (2
		// pi over 24), and the result stays between 0.79 and 0.81.
		float scalePhase = (ageInTicks) * 24.0f;
		float scale = 0.80f - (float)(Math.sin(scalePhase) * 0.01f);
		// The same value goes into all three fields so the three axes always match.
		body.f_233553_ = scale;
		body.f_233554_ = scale;
		body.f_233555_ = scale;

		// Each head angle multiplies this phase by a different factor, 0.1, 0.15 and 0.12, so the
		// three wobbles drift out of step.
		float noisePhase = (ageInTicks) * 2.0f;

		// Ranges in degrees: about 25.26 to 45.26 here, 15 to 45 on the next line and 46.74 to
		// 62.74 on the last.
		head.f_104203_ = (float)Math.toRadians(35.2644f + (Math.sin(noisePhase * 0.1f) * 10.0f));
		head.f_104204_ = (float)Math.toRadians(30.0f + (Math.cos(noisePhase * 0.15f) * 15.0f));
		head.f_104205_ = (float)Math.toRadians(54.7356f + (Math.sin(noisePhase * 0.12f) * 8.0f));
	}

	/**
	 * Draws the whole tree from reflector in one call, with every pose set by m_6973_.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		reflector.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	// RENDER LAYER helper methods

	public void renderHeadOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Pushes here and pops at the end so the caller's stack is unchanged afterwards.
		poseStack.m_85836_();
		// Drawing head directly would skip its ancestors, so reflector, reflectorroot and shake
		// are applied in root-to-leaf order first; a change to the tree must be repeated in all
		// four helpers.
		reflector.m_104299_(poseStack);
		reflectorroot.m_104299_(poseStack);
		shake.m_104299_(poseStack);
		head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/**
	 * Same chain as renderHeadOnly, then the three rings with the same light, overlay and colour.
	 */
	public void renderRingsOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		poseStack.m_85836_();
		reflector.m_104299_(poseStack);
		reflectorroot.m_104299_(poseStack);
		shake.m_104299_(poseStack);
		ring1.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		ring2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		ring3.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/**
	 * Same chain, then body alone; body is drawn here whatever its flag, only as m_104306_ on body
	 * treats it.
	 */
	public void renderBodyOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		poseStack.m_85836_();
		reflector.m_104299_(poseStack);
		reflectorroot.m_104299_(poseStack);
		shake.m_104299_(poseStack);
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/**
	 * Gives the result of renderBodyOnly followed by renderRingsOnly, but walks the parent chain
	 * once.
	 */
	public void renderBodyAndRingsOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		poseStack.m_85836_();
		reflector.m_104299_(poseStack);
		reflectorroot.m_104299_(poseStack);
		shake.m_104299_(poseStack);
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		ring1.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		ring2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		ring3.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	/**
	 * The root HierarchicalModel works from; the tree reached from it is what m_7695_ draws.
	 */
	@Override
	public ModelPart m_142109_() {
		return reflector;
	}

	/**
	 * The getters hand out the live parts, so any field m_6973_ sets is overwritten on its next
	 * call.
	 */
	public ModelPart getHead() {
		return head;
	}

	public ModelPart getBody() {
		return body;
	}

	public ModelPart getRing1() {
		return ring1;
	}

	public ModelPart getRing2() {
		return ring2;
	}

	public ModelPart getRing3() {
		return ring3;
	}
}
