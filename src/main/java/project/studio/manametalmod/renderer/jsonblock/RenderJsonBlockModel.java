/*
 * Draws blocks from pre-baked JSON model quads, either in the world or as an inventory item. The
 * constructor bakes every model once into four quarter-turn Y rotations plus one fixed rotation,
 * so rendering only copies vertices. At render time, metadata selects the model index and, when
 * autoRotationY is set, the facing. randomRotation instead picks one of the four turns from a hash
 * of the block position. Each baked quad keeps a light face and a shade value, so world rendering
 * can light it from the neighbour it faces.
 */
package project.studio.manametalmod.renderer.jsonblock;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

public class RenderJsonBlockModel implements ISimpleBlockRenderingHandler
{
    /**
     * Source quads indexed by model index. Their length bounds every index accepted by both render
     * methods.
     */
    public final List<BlockJsonModelBake.BakedQuad>[] quads;
    public final int ID;
    public int rotation = 0;
    public boolean autoRotationY = false;
    public boolean autoOverlay = false;
    public boolean randomRotation = false;
    public boolean renderItem = false;

    /**
     * Indexed as [model][quarter turn 0..3], where turn k holds the model rotated k*90 degrees
     * about the vertical axis through the block centre.
     */
    private final RenderQuad[][][] directionalQuads;
    /**
     * One array per model at the configured rotation. For rotation 0 it is the same array object
     * as directionalQuads[model][0].
     */
    private final RenderQuad[][] fixedQuads;

    @Override
    public boolean shouldRender3DInInventory(int modelId)
    {

        return this.renderItem;
    }

    public RenderJsonBlockModel(List<BlockJsonModelBake.BakedQuad>[] quads, int ID,
            boolean autoRotationY, boolean autoOverlay, int rotation,
            boolean randomRotation, boolean renderItem)
    {

        this.quads = quads;
        this.ID = ID;
        this.autoRotationY = autoRotationY;
        this.autoOverlay = autoOverlay;
        this.rotation = rotation;
        this.randomRotation = randomRotation;
        this.renderItem = renderItem;
        this.directionalQuads = new RenderQuad[quads.length][4][];
        this.fixedQuads = new RenderQuad[quads.length][];

        for (int i = 0; i < quads.length; i++)
        {
            for (int side = 0; side < 4; side++)
            {
                this.directionalQuads[i][side] = bakeRotation(quads[i], side * 90);
            }
            // The rotation field is read only here, so changing it after construction does not
            // rebake fixedQuads.
            this.fixedQuads[i] = this.rotation == 0 ? this.directionalQuads[i][0] : bakeRotation(quads[i], this.rotation);
        }

    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId,
            RenderBlocks renderer)
    {
        int metadata = world.func_72805_g(x, y, z);
        int renderID = this.getModelIndex(metadata);
        // An out-of-range model draws nothing but still reports true.
        if (renderID < 0 || renderID >= this.quads.length) return true;

        // Unlike the inventory path, this neither starts nor finishes drawing on the tessellator;
        // it only adds vertices, offset by the block coordinates.
        Tessellator t = Tessellator.field_78398_a;
        RenderQuad[] model = this.getWorldQuads(renderID, x, y, z, metadata);
        // Brightness is sampled once per neighbour and then reused for every quad that faces that
        // side.
        int down = world.func_72802_i(x, y - 1, z, 0);
        int up = world.func_72802_i(x, y + 1, z, 0);
        int north = world.func_72802_i(x, y, z - 1, 0);
        int south = world.func_72802_i(x, y, z + 1, 0);
        int west = world.func_72802_i(x - 1, y, z, 0);
        int east = world.func_72802_i(x + 1, y, z, 0);
        for (int w = 0; w < model.length; w++)
        {
            RenderQuad q = model[w];
            switch (q.lightFace)
            {
                case DOWN:
                    t.func_78380_c(down);
                    break;
                case UP:
                    t.func_78380_c(up);
                    break;
                case NORTH:
                    t.func_78380_c(north);
                    break;
                case SOUTH:
                    t.func_78380_c(south);
                    break;
                case WEST:
                    t.func_78380_c(west);
                    break;
                // EAST is the only facing left to reach this branch.
                default:
                    t.func_78380_c(east);
                    break;
            }
            // Shade is a fixed grey per face direction, applied on top of the neighbour's
            // brightness.
            t.func_78386_a(q.shade, q.shade, q.shade);
            for (int i = 0; i < 4; i++)
            {
                t.func_78374_a(x + q.vx[i], y + q.vy[i], z + q.vz[i], q.u[i], q.v[i]);
            }
        }
        return true;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer)
    {
        int renderID = this.getModelIndex(metadata);
        if (renderID < 0 || renderID >= this.quads.length) return;

        final Tessellator t = Tessellator.field_78398_a;
        GL11.glPushMatrix();
        // Binds the block texture atlas, since the baked u/v values are atlas coordinates.
        Minecraft.func_71410_x().func_110434_K()
                .func_110577_a(TextureMap.field_110575_b);
        t.func_78382_b();
        t.func_78386_a(1f, 1f, 1f);
        // Inventory quads get full white colour and constant brightness, with no per-face shading.
        t.func_78380_c(255);
        // randomRotation is not consulted here, so items only ever show the facing or fixed
        // rotation.
        RenderQuad[] model = this.autoRotationY
                ? this.directionalQuads[renderID][JsonBlock.getDirectionalRotation(metadata)]
                : this.fixedQuads[renderID];
        for (int d = 0; d < model.length; d++)
        {
            RenderQuad q = model[d];
            for (int i = 0; i < 4; i++)
            {
                t.func_78374_a(q.vx[i], q.vy[i], q.vz[i], q.u[i], q.v[i]);
            }
        }
        t.func_78381_a();
        GL11.glPopMatrix();
    }

    private RenderQuad[] getWorldQuads(int model, int x, int y, int z, int metadata)
    {
        if (this.randomRotation)
        {
            // For x=1, y=0, z=0 the hash is 73428767, and 73428767 & 3 = 3, giving the 270-degree
            // turn. The mask keeps the index in 0..3 even when the hash is negative.
            int hash = x * 73428767 ^ y * 912931 ^ z * 42317861;
            return this.directionalQuads[model][hash & 3];
        }
        // randomRotation takes precedence over autoRotationY.
        if (this.autoRotationY) return this.directionalQuads[model][JsonBlock.getDirectionalRotation(metadata)];
        return this.fixedQuads[model];
    }

    private int getModelIndex(int metadata)
    {
        return this.autoRotationY ? JsonBlock.getDirectionalModel(metadata) : metadata;
    }

    /**
     * Rotates the normal with the same c/s as the vertices, then picks its dominant axis. Ties go
     * to Y first, then X. For example, normal (1,0,0) at 90 degrees becomes (0,0,1), which gives
     * SOUTH.
     */
    private static EnumFacing getLightFace(double[] n, double c, double s)
    {
        double nx = n[0] * c - n[2] * s;
        double ny = n[1];
        double nz = n[0] * s + n[2] * c;
        double ax = Math.abs(nx), ay = Math.abs(ny), az = Math.abs(nz);
        if (ay >= ax && ay >= az) return ny > 0 ? EnumFacing.UP : EnumFacing.DOWN;
        if (ax >= ay && ax >= az) return nx > 0 ? EnumFacing.EAST : EnumFacing.WEST;
        return nz > 0 ? EnumFacing.SOUTH : EnumFacing.NORTH;
    }

    /**
     * Uses the same dominant-axis test as getLightFace: top 1.0, bottom 0.5, X-facing 0.6,
     * Z-facing 0.8.
     */
    private static float shadeByNormal(double[] n, double c, double s)
    {
        double nx = n[0] * c - n[2] * s;
        double ny = n[1];
        double nz = n[0] * s + n[2] * c;
        double ax = Math.abs(nx), ay = Math.abs(ny), az = Math.abs(nz);
        if (ay >= ax && ay >= az) return ny > 0 ? 1.0f : 0.5f;
        if (ax >= ay && ax >= az) return 0.6f;
        return 0.8f;
    }

    private static RenderQuad[] bakeRotation(List<BlockJsonModelBake.BakedQuad> source, int degrees)
    {
        RenderQuad[] result = new RenderQuad[source.size()];
        double c, s;
        // Normalises negative angles before matching exact quarter turns, for example -90 gives
        // 270 (c=0, s=-1). Other angles fall back to trigonometry on the raw degrees.
        switch (((degrees % 360) + 360) % 360)
        {
            case 0:
                c = 1;
                s = 0;
                break;
            case 90:
                c = 0;
                s = 1;
                break;
            case 180:
                c = -1;
                s = 0;
                break;
            case 270:
                c = 0;
                s = -1;
                break;
            default:
                double angle = Math.toRadians(degrees);
                c = Math.cos(angle);
                s = Math.sin(angle);
                break;
        }
        for (int index = 0; index < source.size(); index++)
        {
            BlockJsonModelBake.BakedQuad sourceQuad = source.get(index);
            RenderQuad target = new RenderQuad();
            for (int vertex = 0; vertex < 4; vertex++)
            {
                // Rotates about the block centre (0.5, 0.5) in the XZ plane. At 90 degrees, vertex
                // (x=1, z=0) gives px=0.5, pz=-0.5 and moves to (1, 1).
                double px = sourceQuad.vx[vertex] - 0.5D;
                double pz = sourceQuad.vz[vertex] - 0.5D;
                target.vx[vertex] = 0.5D + px * c - pz * s;
                target.vy[vertex] = sourceQuad.vy[vertex];
                target.vz[vertex] = 0.5D + px * s + pz * c;
                // Texture coordinates are resolved through the quad's icon during baking, so they
                // are absolute atlas positions and are not rotated.
                target.u[vertex] = sourceQuad.icon.func_94214_a(sourceQuad.up[vertex]);
                target.v[vertex] = sourceQuad.icon.func_94207_b(sourceQuad.vp[vertex]);
            }
            target.lightFace = getLightFace(sourceQuad.faceNormal, c, s);
            target.shade = shadeByNormal(sourceQuad.faceNormal, c, s);
            result[index] = target;
        }
        return result;
    }

    private static final class RenderQuad
    {
        private final double[] vx = new double[4];
        private final double[] vy = new double[4];
        private final double[] vz = new double[4];
        private final double[] u = new double[4];
        private final double[] v = new double[4];
        private EnumFacing lightFace;
        private float shade;
    }

    @Override
    public int getRenderId()
    {
        return this.ID;
    }

}
