package project.studio.manametalmod.renderer.jsonblock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.util.IIcon;
import net.minecraftforge.client.event.TextureStitchEvent;

import project.studio.manametalmod.MMM;

/**
 * Loads the JSON block models (the game's later format: textures, and elements from/to in
 * sixteenths with faces, uv and an optional rotation) and bakes them into quads. A registered
 * block gets its render id at once; its model's textures join the block atlas when it is stitched,
 * and once they have their places the model is baked and its RenderJsonBlockModel registered.
 */
@SideOnly(Side.CLIENT)
public class BlockJsonModelBake {
    /**
     * Read from the classpath, not through the game's resource manager, so resource packs do not
     * replace these files.
     */
    private static final String FOLDER = "/assets/manametalmod/models/";
    /**
     * Filled by register and walked by both stitch handlers; a block registered after the block
     * atlas is stitched gets no model until the next stitch.
     */
    private static final List<Model> MODELS = new ArrayList<Model>();

    /**
     * Faces by their name in the format: the normal, then for the corners top-left, bottom-left,
     * bottom-right, top-right as seen from outside, whether x, y and z are the element's to (1) or
     * from (0).
     */
    private enum Face {
        /**
         * Each corner picks from or to per axis, e.g. DOWN's first corner {0, 0, 1} takes from-x,
         * from-y and to-z.
         */
        DOWN("down", 0, -1, 0, new int[][] {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}}),
        UP("up", 0, 1, 0, new int[][] {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}}),
        NORTH("north", 0, 0, -1, new int[][] {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}}),
        SOUTH("south", 0, 0, 1, new int[][] {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}}),
        WEST("west", -1, 0, 0, new int[][] {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}}),
        EAST("east", 1, 0, 0, new int[][] {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}});

        final String key;
        final double[] normal;
        final int[][] corners;

        Face(String key, double nx, double ny, double nz, int[][] corners) {
            this.key = key;
            this.normal = new double[] {nx, ny, nz};
            this.corners = corners;
        }

        /** The uv a face without one takes: the element's own bounds on the texture, in sixteenths. */
        double[] defaultUv(double[] from, double[] to) {
            // The 16 minus turns the axis where the texture runs the other way, e.g. a south face
            // from y 4 to 12 gets v 4 to 12 (16 - 12, 16 - 4).
            switch (this) {
                case DOWN:
                    return new double[] {from[0], 16 - to[2], to[0], 16 - from[2]};
                case UP:
                    return new double[] {from[0], from[2], to[0], to[2]};
                case NORTH:
                    return new double[] {16 - to[0], 16 - to[1], 16 - from[0], 16 - from[1]};
                case SOUTH:
                    return new double[] {from[0], 16 - to[1], to[0], 16 - from[1]};
                case WEST:
                    return new double[] {from[2], 16 - to[1], to[2], 16 - from[1]};
                default:
                    return new double[] {16 - to[2], 16 - to[1], 16 - from[2], 16 - from[1]};
            }
        }
    }

    /** One quad: four block-local vertices (0 to 1), their texture coordinates (0 to 16) on the icon, and the face's normal. */
    public static final class BakedQuad {
        public final double[] vx = new double[4];
        public final double[] vy = new double[4];
        public final double[] vz = new double[4];
        public final double[] up = new double[4];
        public final double[] vp = new double[4];
        public final double[] faceNormal = new double[3];
        public IIcon icon;
    }

    private static final class Model {
        final int renderId;
        final boolean autoRotationY, autoOverlay, renderItem;
        final int rotation;
        final String name;
        /**
         * Null until the first block atlas stitch and whenever the file failed to load; icons are
         * keyed by the texture name as written in the file.
         */
        JsonObject json;
        final Map<String, IIcon> icons = new HashMap<String, IIcon>();

        Model(int renderId, boolean autoRotationY, boolean autoOverlay, boolean renderItem, int rotation, String name) {
            this.renderId = renderId;
            this.autoRotationY = autoRotationY;
            this.autoOverlay = autoOverlay;
            this.renderItem = renderItem;
            this.rotation = rotation;
            this.name = name;
        }
    }

    public static void register(IBlockJsonModel block, boolean autoRotationY, boolean autoOverlay, boolean renderItem, int rotation, String name) {
        // The render id is taken at once, so the block reports it before any model file is read.
        Model model = new Model(RenderingRegistry.getNextAvailableRenderId(), autoRotationY, autoOverlay, renderItem, rotation, name);
        block.setRenderID(model.renderId);
        MODELS.add(model);
    }

    @SubscribeEvent
    public void registerTextures(TextureStitchEvent.Pre event) {
        // Only the block atlas, type 0, takes these textures; other atlas stitches are ignored.
        if (event.map.func_130086_a() != 0) {
            return;
        }
        for (Model model : MODELS) {
            // Read again on every stitch, so a resource reload picks up changed files; icons are
            // cleared so none from a former atlas survive.
            model.json = load(model.name);
            model.icons.clear();
            if (model.json == null) {
                continue;
            }
            for (String texture : textures(model.json).values()) {
                // References beginning with # only point at other entries and get no icon of their
                // own.
                if (!texture.startsWith("#")) {
                    model.icons.put(texture, event.map.func_94245_a(texture));
                }
            }
        }
    }

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public void bakeModels(TextureStitchEvent.Post event) {
        if (event.map.func_130086_a() != 0) {
            return;
        }
        for (Model model : MODELS) {
            if (model.json != null) {
                // One model per block, at index 0.
                List<BakedQuad>[] quads = new List[] {bake(model.json, model.icons)};
                // A handler is registered on every block atlas stitch, a reload included, each
                // time with freshly baked quads.
                RenderingRegistry.registerBlockHandler(new RenderJsonBlockModel(quads, model.renderId, model.autoRotationY, model.autoOverlay,
                        model.rotation, false, model.renderItem));
            }
        }
    }

    /** The model file's JSON; null, after a line in the log, when it is missing or broken. */
    private static JsonObject load(String name) {
        // The name may hold subfolders below models/.
        InputStream in = BlockJsonModelBake.class.getResourceAsStream(FOLDER + name + ".json");
        if (in == null) {
            MMM.Logg("No JSON block model " + name);
            return null;
        }
        try {
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                // A file whose top level is not an object also throws and counts as broken.
                return new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            MMM.Logg("Broken JSON block model " + name + ": " + e);
            return null;
        }
    }

    private static Map<String, String> textures(JsonObject model) {
        Map<String, String> textures = new HashMap<String, String>();
        if (model.has("textures")) {
            for (Entry<String, JsonElement> entry : model.getAsJsonObject("textures").entrySet()) {
                // Every value is read as a string; an object there throws.
                textures.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return textures;
    }

    /** A face's texture: "#name" refers to the textures, which may refer on. */
    private static String resolve(Map<String, String> textures, String texture) {
        // At most 8 steps, so a cycle such as #a to #b to #a ends; a reference left unresolved or
        // missing finds no icon and its face is dropped.
        for (int depth = 0; texture != null && texture.startsWith("#") && depth < 8; depth++) {
            texture = textures.get(texture.substring(1));
        }
        return texture;
    }

    private static double[] numbers(JsonArray array, double scale) {
        double[] values = new double[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsDouble() * scale;
        }
        return values;
    }

    /** The model's quads; a face whose texture is not among the icons is left out. */
    static List<BakedQuad> bake(JsonObject model, Map<String, IIcon> icons) {
        Map<String, String> textures = textures(model);
        List<BakedQuad> quads = new ArrayList<BakedQuad>();
        // A model without elements bakes to no quads.
        JsonArray elements = model.has("elements") ? model.getAsJsonArray("elements") : new JsonArray();
        for (JsonElement value : elements) {
            JsonObject element = value.getAsJsonObject();
            double[] from = numbers(element.getAsJsonArray("from"), 1);
            double[] to = numbers(element.getAsJsonArray("to"), 1);
            JsonObject faces = element.getAsJsonObject("faces");
            for (Face face : Face.values()) {
                JsonObject spec = faces == null ? null : faces.getAsJsonObject(face.key);
                IIcon icon = spec == null || !spec.has("texture") ? null : icons.get(resolve(textures, spec.get("texture").getAsString()));
                if (icon == null) {
                    continue;
                }
                // Without a uv the element's own bounds are used, e.g. an up face from 2 to 14 on
                // x and z gets 2, 2, 14, 14.
                double[] uv = spec.has("uv") ? numbers(spec.getAsJsonArray("uv"), 1) : face.defaultUv(from, to);
                BakedQuad quad = new BakedQuad();
                quad.icon = icon;
                for (int corner = 0; corner < 4; corner++) {
                    int[] pick = face.corners[corner];
                    // From and to are sixteenths of a block; dividing gives 0 to 1, e.g. 8 becomes
                    // 0.5.
                    quad.vx[corner] = (pick[0] == 1 ? to[0] : from[0]) / 16;
                    quad.vy[corner] = (pick[1] == 1 ? to[1] : from[1]) / 16;
                    quad.vz[corner] = (pick[2] == 1 ? to[2] : from[2]) / 16;
                    // top-left and bottom-left take the uv's first u, top-left and top-right its first v
                    quad.up[corner] = corner < 2 ? uv[0] : uv[2];
                    quad.vp[corner] = corner == 0 || corner == 3 ? uv[1] : uv[3];
                }
                // Copied so that rotating the quad never changes the shared normal of the Face.
                System.arraycopy(face.normal, 0, quad.faceNormal, 0, 3);
                // Rotation moves only the vertices and normal; the texture coordinates stay as set
                // above.
                if (element.has("rotation")) {
                    rotate(quad, element.getAsJsonObject("rotation"));
                }
                quads.add(quad);
            }
        }
        return quads;
    }

    /** Turns the quad by the angle (degrees, counter-clockwise seen from the axis' positive end) about the axis through the origin. */
    private static void rotate(BakedQuad quad, JsonObject rotation) {
        // The origin is in sixteenths like from and to, so it is scaled to block units to match
        // the vertices.
        double[] origin = numbers(rotation.getAsJsonArray("origin"), 1.0 / 16);
        String axis = rotation.get("axis").getAsString();
        double angle = Math.toRadians(rotation.get("angle").getAsDouble());
        double c = Math.cos(angle), s = Math.sin(angle);
        for (int corner = 0; corner < 4; corner++) {
            double[] point = {quad.vx[corner] - origin[0], quad.vy[corner] - origin[1], quad.vz[corner] - origin[2]};
            turn(point, axis, c, s);
            quad.vx[corner] = point[0] + origin[0];
            quad.vy[corner] = point[1] + origin[1];
            quad.vz[corner] = point[2] + origin[2];
        }
        // The normal is a direction, so it turns without the shift to the origin.
        turn(quad.faceNormal, axis, c, s);
    }

    private static void turn(double[] v, String axis, double c, double s) {
        // The two coordinates the axis leaves: x turns y and z, y turns z and x, any other value z
        // turns x and y; e.g. 90 degrees about y takes z 1, x 0 to z 0, x 1.
        int a = axis.equals("x") ? 1 : axis.equals("y") ? 2 : 0;
        int b = axis.equals("x") ? 2 : axis.equals("y") ? 0 : 1;
        double first = v[a] * c - v[b] * s;
        double second = v[a] * s + v[b] * c;
        // Both results are worked out before either is written, since the second still needs the
        // old v[a].
        v[a] = first;
        v[b] = second;
    }
}
