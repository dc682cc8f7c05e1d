// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.resources.data;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads the "animation" section of a .mcmeta file: "frames" (image frame numbers) and "frametime". */
public class AnimationMetadataSectionSerializer implements JsonDeserializer<AnimationMetadataSection> {
    public AnimationMetadataSection deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject section = json.getAsJsonObject();
        List<Integer> frames = new ArrayList<Integer>();
        if (section.has("frames")) {
            // Only plain numbers are read here; the game also takes frames given as objects with
            // an index and a time.
            for (JsonElement frame : section.getAsJsonArray("frames")) frames.add(frame.getAsInt());
        }
        return new AnimationMetadataSection(frames, section.has("frametime") ? section.get("frametime").getAsInt() : 1);
    }
}
