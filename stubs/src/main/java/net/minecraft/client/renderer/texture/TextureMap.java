// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * A texture atlas (type 0 blocks, 1 items). Stitching asks for its textures with Forge's Pre
 * event, gives each texture an equal square cell, then posts Post.
 */
public class TextureMap {
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");

    private final int textureType;
    private final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<String, TextureAtlasSprite>();

    public TextureMap(int textureType) {
        this.textureType = textureType;
    }

    public int func_130086_a() { return textureType; }

    public IIcon func_94245_a(String name) {
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite == null) {
            sprite = new TextureAtlasSprite();
            sprites.put(name, sprite);
        }
        return sprite;
    }

    /**
     * Unlike the game, which loads each sprite's image and packs the atlas by size, this stub
     * loads no image and gives each sprite an equal cell; for example, 5 sprites make a 3 by 3
     * grid.
     */
    public void stitch() {
        sprites.clear();
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(this));
        int side = (int) Math.ceil(Math.sqrt(Math.max(1, sprites.size())));
        int index = 0;
        for (TextureAtlasSprite sprite : sprites.values()) {
            sprite.minU = (float) (index % side) / side;
            sprite.maxU = (float) (index % side + 1) / side;
            sprite.minV = (float) (index / side) / side;
            sprite.maxV = (float) (index / side + 1) / side;
            index++;
        }
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Post(this));
    }
}
