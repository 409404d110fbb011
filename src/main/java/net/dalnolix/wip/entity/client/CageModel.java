/*
 * Builds and drives a client-side model of a cage that can show one of two figures inside it, the
 * allay part group or the golem part group. createBodyLayer describes the whole part tree. The
 * constructor then fetches each part by the same names from the baked root. For each frame,
 * m_6973_ reads the cage type from a CageEntity, picks which figure root to flag and applies head
 * angles that setHeadRotation stored in degrees. m_7695_ then draws everything from the top cage
 * part. Angles set through setHeadRotation only take effect on the next m_6973_ call, so they must
 * be set before it runs for the frame they are meant for.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;
import net.dalnolix.wip.entity.CageEntity;

public class CageModel<T extends Entity> extends HierarchicalModel<T> {

    /**
     * One field per named part, nesting as in createBodyLayer: fence2, fence4, fence6, fence3,
     * allaycage and golemcage hang from cage; fences and allayroot from allaycage; head and body
     * from allayroot; rightItem, arms and wings from body; body2 from golemroot; head2, arms and
     * legs from body2.
     */
    private final ModelPart cage;
    private final ModelPart fence2;
    private final ModelPart fence4;
    private final ModelPart fence6;
    private final ModelPart fence3;
    private final ModelPart allaycage;
    private final ModelPart fences;
    private final ModelPart allayroot;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightItem;
    private final ModelPart right_arm;
    private final ModelPart left_arm;
    private final ModelPart left_wing;
    private final ModelPart right_wing;
    private final ModelPart golemcage;
    private final ModelPart golemroot;
    private final ModelPart body2;
    private final ModelPart head2;
    private final ModelPart arm0;
    private final ModelPart arm1;
    private final ModelPart leg0;
    private final ModelPart leg1;

    /**
     * Both flags start false and are overwritten from the entity's cage type in m_6973_ whenever
     * the entity is a CageEntity; otherwise whatever setVisibility last stored is used.
     */
    private boolean showAllay = false;
    private boolean showGolem = false;

    // Stored head rotations per occupant type (updated via setHeadRotation)
    private float allayHeadYaw = 0f;
    private float allayHeadPitch = 0f;
    /**
     * Like the allay pair, these hold degrees and are only converted to radians inside m_6973_.
     */
    private float golemHeadYaw = 0f;
    private float golemHeadPitch = 0f;

    /**
     * Each lookup uses a parent field assigned on an earlier line, so parents must be fetched
     * before their children. The names must match those given in createBodyLayer, and root is
     * expected to be the part baked from that layer.
     */
    public CageModel(ModelPart root) {
        // The "cage" part is the top-level child of the root
        this.cage = root.m_171324_("cage");
        // Hand-written names here mirror the tree exactly; renaming a part in createBodyLayer
        // means changing the matching string here too.
        this.fence2 = cage.m_171324_("fence2");
        this.fence4 = cage.m_171324_("fence4");
        this.fence6 = cage.m_171324_("fence6");
        this.fence3 = cage.m_171324_("fence3");
        this.allaycage = cage.m_171324_("allaycage");
        this.fences = allaycage.m_171324_("fences");
        this.allayroot = allaycage.m_171324_("allayroot");
        this.head = allayroot.m_171324_("head");
        this.body = allayroot.m_171324_("body");
        this.rightItem = body.m_171324_("rightItem");
        this.right_arm = body.m_171324_("right_arm");
        this.left_arm = body.m_171324_("left_arm");
        this.left_wing = body.m_171324_("left_wing");
        this.right_wing = body.m_171324_("right_wing");
        this.golemcage = cage.m_171324_("golemcage");
        this.golemroot = golemcage.m_171324_("golemroot");
        this.body2 = golemroot.m_171324_("body2");
        this.head2 = body2.m_171324_("head2");
        this.arm0 = body2.m_171324_("arm0");
        this.arm1 = body2.m_171324_("arm1");
        this.leg0 = body2.m_171324_("leg0");
        this.leg1 = body2.m_171324_("leg1");
    }

    /**
     * Describes the cage mesh as one top part, cage, carrying the fixed posts, base and roof
     * boxes, four fence groups, and two occupant branches. Each branch has an empty grouping node
     * and a root that m_6973_ switches per frame. Poses of children are relative to their parent,
     * so moving cage moves everything.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The top part, posed at (8, 24, -8); every other part is added beneath it, so this pose
        // places the whole model.
        PartDefinition cage = partdefinition.m_171599_("cage", CubeListBuilder.m_171558_().m_171514_(256, 0)
                .m_171488_(8.0F, -48.0F, -24.0F, 16.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(256, 0)
                .m_171488_(-40.0F, -48.0F, -24.0F, 16.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(256, 309)
                .m_171488_(-40.0F, 0.0F, -24.0F, 64.0F, 48.0F, 64.0F, new CubeDeformation(0.0F)).m_171514_(256, 0)
                .m_171488_(8.0F, -48.0F, 24.0F, 16.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(256, 0)
                .m_171488_(-40.0F, -48.0F, 24.0F, 16.0F, 48.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(12, 199)
                .m_171488_(-40.0F, -56.0F, -24.0F, 64.0F, 8.0F, 64.0F, new CubeDeformation(0.0F)).m_171514_(12, 184)
                .m_171488_(-24.0F, -63.5F, 24.0F, 32.0F, 16.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(12, 184)
                .m_171488_(-24.0F, -63.5F, -16.0F, 32.0F, 16.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(12, 184)
                .m_171488_(-32.0F, -63.5F, -8.0F, 8.0F, 16.0F, 32.0F, new CubeDeformation(0.0F)).m_171514_(12, 184)
                .m_171488_(8.0F, -63.5F, -8.0F, 8.0F, 16.0F, 32.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(8.0F, 24.0F, -8.0F));

        // fence2, fence4 and fence6 share x and z pose values (-16, -8) and step the middle value
        // by 16: -8, -24, -40, stacking identical-width rail layers at three heights.
        cage
                .m_171599_("fence2", CubeListBuilder.m_171558_().m_171514_(219, 248)
                        .m_171488_(-14.0F, -7.0F, -9.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(219, 253)
                        .m_171488_(-14.0F, -1.0F, -9.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(221, 245)
                        .m_171488_(-2.0F, -40.0F, -10.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(221, 240)
                        .m_171488_(-14.0F, -7.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(221, 235)
                        .m_171488_(-14.0F, -1.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(247, 249)
                        .m_171488_(-2.0F, -40.0F, 38.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(92, 250)
                        .m_171488_(-17.0F, -7.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)).m_171514_(0, 182)
                        .m_171488_(-17.0F, -1.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(293, 249)
                        .m_171488_(-18.0F, -40.0F, 22.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(184, 213)
                        .m_171488_(31.0F, -7.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)).m_171514_(92, 243)
                        .m_171488_(31.0F, -1.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(231, 249)
                        .m_171488_(30.0F, -40.0F, 22.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(776, 385)
                        .m_171488_(-14.0F, -7.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(792, 388)
                        .m_171488_(-14.0F, -1.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(283, 261)
                        .m_171488_(-2.0F, -8.0F, 38.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-16.0F, -8.0F, -8.0F));

        // Second rail layer at middle offset -24; unlike fence2 it carries only the horizontal
        // rails, no upright posts.
        cage
                .m_171599_("fence4", CubeListBuilder.m_171558_().m_171514_(219, 258)
                        .m_171488_(-14.0F, -7.0F, -9.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(219, 263)
                        .m_171488_(-14.0F, -1.0F, -9.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 293)
                        .m_171488_(-14.0F, -7.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 288)
                        .m_171488_(-14.0F, -1.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(217, 244)
                        .m_171488_(-17.0F, -7.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(209, 241)
                        .m_171488_(-17.0F, -1.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)).m_171514_(2, 214)
                        .m_171488_(31.0F, -7.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)).m_171514_(214, 185)
                        .m_171488_(31.0F, -1.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-16.0F, -24.0F, -8.0F));

        // Top rail layer at middle offset -40, sixteen above fence4.
        cage
                .m_171599_("fence6", CubeListBuilder.m_171558_().m_171514_(217, 288)
                        .m_171488_(-14.0F, -7.0F, -9.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(219, 286)
                        .m_171488_(-14.0F, -1.0F, -9.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 284)
                        .m_171488_(-14.0F, -7.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(217, 289)
                        .m_171488_(-14.0F, -1.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 248)
                        .m_171488_(-17.0F, -7.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)).m_171514_(12, 246)
                        .m_171488_(-17.0F, -1.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(220, 245)
                        .m_171488_(31.0F, -7.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F)).m_171514_(215, 244)
                        .m_171488_(31.0F, -1.0F, -6.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(776, 385)
                        .m_171488_(-14.0F, -7.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(792, 388)
                        .m_171488_(-14.0F, -1.0F, 39.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-16.0F, -40.0F, -8.0F));

        // Posed at (0, -8, -8), which differs from fence2 only by +16 on x; it holds the upright
        // posts rather than rails.
        cage.m_171599_("fence3", CubeListBuilder.m_171558_().m_171514_(237, 245)
                .m_171488_(-2.0F, -40.0F, -10.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(279, 249)
                .m_171488_(-2.0F, -40.0F, 38.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(253, 245)
                .m_171488_(-34.0F, -40.0F, 6.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(263, 249)
                .m_171488_(14.0F, -40.0F, 6.0F, 4.0F, 48.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(276, 268)
                .m_171488_(-2.0F, -8.0F, 38.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -8.0F, -8.0F));

        // Empty cube list at the origin; it only groups the allay-side fences and the allay root
        // so they share one parent.
        PartDefinition allaycage = cage.m_171599_("allaycage", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Because fences hangs from allaycage rather than allayroot, the flag that m_6973_ sets on
        // allayroot does not reach it.
        allaycage
                .m_171599_("fences", CubeListBuilder.m_171558_().m_171514_(237, 245)
                        .m_171488_(-2.0F, -64.0F, -2.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(237, 245)
                        .m_171488_(-2.0F, -64.0F, 14.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(237, 245)
                        .m_171488_(-18.0F, -64.0F, -2.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(237, 245)
                        .m_171488_(-18.0F, -64.0F, 14.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(217, 288)
                        .m_171488_(-30.0F, -63.0F, -1.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 286)
                        .m_171488_(-30.0F, -57.0F, -1.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(16, 229)
                        .m_171488_(-1.0F, -63.0F, -14.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(205, 241)
                        .m_171488_(-1.0F, -57.0F, -14.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 248)
                        .m_171488_(-17.0F, -63.0F, -14.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(206, 218)
                        .m_171488_(-17.0F, -57.0F, -14.0F, 2.0F, 3.0F, 44.0F, new CubeDeformation(0.0F))
                        .m_171514_(219, 286)
                        .m_171488_(-30.0F, -57.0F, 15.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(217, 288)
                        .m_171488_(-30.0F, -63.0F, 15.0F, 44.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The switchable allay root, lifted to (0, -22, 0); head and body below it are placed
        // relative to this point.
        PartDefinition allayroot = allaycage.m_171599_("allayroot", CubeListBuilder.m_171558_(),
                                                PartPose.m_171419_(0.0F, -22.0F, 0.0F));

        // Head and body share the pose (-8, -4, 8), so they pivot from the same point. m_6973_
        // rotates only the head part.
        allayroot
                .m_171599_("head", CubeListBuilder.m_171558_().m_171514_(268, 115)
                        .m_171488_(-2.5F, -5.01F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(-8.0F, -4.0F, 8.0F));

        // Arms, wings and rightItem are children of body, so any pose applied to body carries them
        // along.
        PartDefinition body = allayroot.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(268, 125)
                .m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(268, 131)
                .m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 5.0F, 2.0F, new CubeDeformation(-0.2F)),
                                                PartPose.m_171419_(-8.0F, -4.0F, 8.0F));

        // Empty part with a rotated pose; it adds no cubes and only provides an anchor point under
        // body.
        body.m_171599_("rightItem", CubeListBuilder.m_171558_(),
                                                PartPose.m_171423_(0.0F, 5.0F, -2.0F, -1.3963F, 0.0F, 0.0F));

        // The arms mirror each other across body's centre: this one at x -1.75, left_arm at +1.75,
        // both 0.5 down.
        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(291, 115)
                .m_171488_(-0.75F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(-1.75F, 0.5F, 0.0F));

        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(291, 121)
                .m_171488_(-0.25F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(1.75F, 0.5F, 0.0F));

        // The wings use identical cube lists and the same texture offset (284, 129), differing
        // only in pose x: +0.5 here, -0.5 for right_wing.
        body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(284, 129)
                .m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(0.5F, 1.0F, 1.0F));

        body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(284, 129)
                .m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(-0.5F, 1.0F, 1.0F));

        // Empty grouping node at the origin for the golem side, matching allaycage on the allay
        // side.
        PartDefinition golemcage = cage.m_171599_("golemcage", CubeListBuilder.m_171558_(),
                                                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The switchable golem root; m_6973_ sets its flag from showGolem, and everything
        // golem-shaped hangs beneath it.
        PartDefinition golemroot = golemcage.m_171599_("golemroot", CubeListBuilder.m_171558_(),
                                                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Posed at (-8, -31, 8), using the same x and z as the allay head and body, so both
        // figures sit over the same spot in the cage.
        PartDefinition body2 = golemroot.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(0, 40)
                .m_171488_(-9.0F, -2.0F, -6.0F, 18.0F, 12.0F, 11.0F, new CubeDeformation(0.0F)).m_171514_(0, 70)
                .m_171488_(-4.5F, 10.0F, -3.0F, 9.0F, 5.0F, 6.0F, new CubeDeformation(0.5F)),
                                                PartPose.m_171419_(-8.0F, -31.0F, 8.0F));

        // head2 is a child of body2 at (0, 0, -2); m_6973_ writes the golem head angles to this
        // part.
        body2.m_171599_("head2", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4.0F, -12.0F, -5.5F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(24, 0)
                .m_171488_(-1.0F, -5.0F, -7.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(0.0F, 0.0F, -2.0F));

        // arm0 and arm1 both keep a zero pose; their sideways separation comes only from the cube
        // x values, -13 here and 9 for arm1.
        body2.m_171599_("arm0", CubeListBuilder.m_171558_().m_171514_(60, 21)
                .m_171488_(-13.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body2.m_171599_("arm1", CubeListBuilder.m_171558_().m_171514_(60, 58)
                .m_171488_(9.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Legs pivot 18 below body2, at x -4 and 5, with matching cube sizes.
        body2.m_171599_("leg0", CubeListBuilder.m_171558_().m_171514_(37, 0)
                .m_171488_(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F, new CubeDeformation(0.0F)),
                                                PartPose.m_171419_(-4.0F, 18.0F, 0.0F));

        body2.m_171599_("leg1",
                CubeListBuilder.m_171558_().m_171514_(60, 0).m_171480_()
                        .m_171488_(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
                                                PartPose.m_171419_(5.0F, 18.0F, 0.0F));

        // Wraps the finished mesh together with the two size arguments into the layer that the
        // constructor's root part is baked from.
        return LayerDefinition.m_171565_(meshdefinition, 512, 512);
    }

    /**
     * Sets which occupant is shown inside the cage.
     */
    public void setVisibility(boolean showAllay, boolean showGolem) {
        // Values stored here last only until the next m_6973_ call with a CageEntity, which
        // recomputes both flags from the entity's type.
        this.showAllay = showAllay;
        this.showGolem = showGolem;
    }

    /**
     * Sets the occupants' head rotations. Values in degrees.
     */
    public void setHeadRotation(float allayHeadYaw, float allayHeadPitch, float golemHeadYaw, float golemHeadPitch) {
        // Stored as given in degrees; conversion happens in m_6973_, and only the figure that is
        // shown at that moment receives its pair.
        this.allayHeadYaw = allayHeadYaw;
        this.allayHeadPitch = allayHeadPitch;
        this.golemHeadYaw = golemHeadYaw;
        this.golemHeadPitch = golemHeadPitch;
    }

    /**
     * Runs per frame before drawing. It derives the show flags from the entity, applies stored
     * head angles to the visible figure's head, and then copies the flags onto the two roots.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Read cage type from the entity
        if (entity instanceof CageEntity cage) {
            // The type comes from the entity each frame, so the cage contents follow the entity's
            // current state rather than a value fixed at construction.
            int cageType = cage.getCageType();
            // A type equal to neither TYPE_ALLAY nor TYPE_GOLEM leaves both flags false.
            this.showAllay = (cageType == CageEntity.TYPE_ALLAY);
            this.showGolem = (cageType == CageEntity.TYPE_GOLEM);

            // Apply stored head rotations to the shown occupant
            if (showAllay) {
                // Degrees to radians: a stored yaw of 90 gives 90 × π/180 ≈ 1.5708. Yaw goes to
                // f_104204_ and pitch to f_104203_.
                this.head.f_104204_ = this.allayHeadYaw * ((float) Math.PI / 180F);
                this.head.f_104203_ = this.allayHeadPitch * ((float) Math.PI / 180F);
            }
            // The hidden figure's head is left untouched, so it keeps whatever angles it last
            // received.
            if (showGolem) {
                this.head2.f_104204_ = this.golemHeadYaw * ((float) Math.PI / 180F);
                this.head2.f_104203_ = this.golemHeadPitch * ((float) Math.PI / 180F);
            }
        }
        // This sits outside the instanceof check, so for a non-CageEntity the roots still take the
        // flags last stored by setVisibility or the false defaults.
        this.allayroot.f_104207_ = this.showAllay;
        this.golemroot.f_104207_ = this.showGolem;
    }

    /**
     * The caller's light, overlay and colour values are passed unchanged to the cage part, which
     * draws its own cubes and its whole subtree.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                                                    float red, float green, float blue, float alpha) {
        // Render the whole cage hierarchy
        this.cage.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns cage, the same top part that m_7695_ draws, so both paths start from one node.
     */
    @Override
    public ModelPart m_142109_() {
        return this.cage;
    }
}
