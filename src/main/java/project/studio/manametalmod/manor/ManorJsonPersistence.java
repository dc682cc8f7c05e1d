/*
 * Converts a manor compound to a JSON tree and back, and keeps it as a dated file. saveDailyBackup
 * converts with toJson and writes the result; readBackup parses a file and rebuilds a compound
 * with toCompound. Both conversions recurse through nested compounds. JSON has fewer kinds than
 * NBT, so a compound read back may hold other tag types than the one written.
 */
package project.studio.manametalmod.manor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * The manor data as JSON: one backup a day, ManaMetalMod/Manor/Backup/Manor-<yyyy-MM-dd>.json in
 * the save folder, rewritten at each save of that day. Compounds are objects, strings strings,
 * numbers numbers, int arrays arrays of numbers and lists arrays of objects.
 */
public final class ManorJsonPersistence {
    private ManorJsonPersistence() {
    }

    /**
     * The name depends only on the day in the JVM's default time zone, so every save on the same
     * day overwrites that day's file, and the first save of a new day starts a new file.
     */
    private static File getBackupFile(File saveRoot, Date day) {
        return new File(saveRoot, "ManaMetalMod/Manor/Backup/Manor-" + new SimpleDateFormat("yyyy-MM-dd").format(day) + ".json");
    }

    /** Writes today's backup; a failed write is logged and the save goes on. */
    public static void saveDailyBackup(File saveRoot, NBTTagCompound tag) {
        File file = getBackupFile(saveRoot, new Date());
        try {
            // Creates the backup folder and any missing parents before the write; Files.write then
            // creates the file or truncates it.
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), toJson(tag).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("[Manor] Failed to write the JSON backup: " + file);
            e.printStackTrace();
        }
    }

    public static NBTTagCompound readBackup(File file) throws IOException {
        // Reads the file as UTF-8, the encoding the save writes.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try {
            JsonElement json = new JsonParser().parse(text);
            if (json == null || !json.isJsonObject()) {
                throw new IOException("The manor backup is not a JSON object: " + file);
            }
            return toCompound(json.getAsJsonObject());
        } catch (RuntimeException e) {
            // Gson reports malformed text and elements of the wrong kind as runtime exceptions;
            // each becomes one IOException with the cause attached. The IOException thrown above
            // passes through unchanged.
            throw new IOException("Broken manor backup " + file, e);
        }
    }

    private static JsonObject toJson(NBTTagCompound tag) {
        JsonObject object = new JsonObject();
        // The tag type id of each key decides how it is written; a type with no case that is not a
        // primitive, such as a byte array, leaves its key out.
        for (Object key : tag.func_150296_c()) {
            NBTBase value = tag.func_74781_a((String) key);
            switch (value.func_74732_a()) {
                case 8:
                    object.addProperty((String) key, ((NBTTagString) value).func_150285_a_());
                    break;
                case 9:
                    // Each list entry is fetched as a compound and written as an object.
                    NBTTagList list = (NBTTagList) value;
                    JsonArray array = new JsonArray();
                    for (int i = 0; i < list.func_74745_c(); i++) {
                        array.add(toJson(list.func_150305_b(i)));
                    }
                    object.add((String) key, array);
                    break;
                case 10:
                    object.add((String) key, toJson((NBTTagCompound) value));
                    break;
                case 11:
                    JsonArray numbers = new JsonArray();
                    for (int number : ((NBTTagIntArray) value).func_150302_c()) {
                        numbers.add(new JsonPrimitive(number));
                    }
                    object.add((String) key, numbers);
                    break;
                // Ids 5 and 6 (float and double) keep their fraction; every other primitive goes
                // to default and is written as a whole number.
                case 5:
                case 6:
                    object.addProperty((String) key, ((NBTBase.NBTPrimitive) value).func_150286_g());
                    break;
                default:
                    if (value instanceof NBTBase.NBTPrimitive) {
                        object.addProperty((String) key, ((NBTBase.NBTPrimitive) value).func_150291_c());
                    }
            }
        }
        return object;
    }

    private static NBTTagCompound toCompound(JsonObject object) {
        NBTTagCompound tag = new NBTTagCompound();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                tag.func_74782_a(key, toCompound(value.getAsJsonObject()));
            } else if (value.isJsonArray()) {
                JsonArray array = value.getAsJsonArray();
                // The first element decides the kind of the whole array. A primitive there makes
                // every element go through getAsInt into an int array; otherwise every element
                // must be an object. An empty array always becomes an empty list, even when an
                // empty int array was written.
                if (array.size() > 0 && array.get(0).isJsonPrimitive()) {
                    int[] numbers = new int[array.size()];
                    for (int i = 0; i < numbers.length; i++) {
                        numbers[i] = array.get(i).getAsInt();
                    }
                    tag.func_74783_a(key, numbers);
                } else {
                    NBTTagList list = new NBTTagList();
                    for (int i = 0; i < array.size(); i++) {
                        list.func_74742_a(toCompound(array.get(i).getAsJsonObject()));
                    }
                    tag.func_74782_a(key, list);
                }
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                tag.func_74778_a(key, value.getAsString());
            } else if (value.isJsonPrimitive() && value.getAsDouble() != Math.floor(value.getAsDouble())) {
                tag.func_74780_a(key, value.getAsDouble());
            } else if (value.isJsonPrimitive()) {
                // A whole number becomes an int if it fits and a long otherwise: 7 becomes an int
                // and 3000000000 a long. A double written as 2.0 comes back as the int 2, and
                // bytes and shorts come back as ints.
                long number = value.getAsLong();
                if (number == (int) number) {
                    tag.func_74768_a(key, (int) number);
                } else {
                    tag.func_74772_a(key, number);
                }
            }
        }
        return tag;
    }
}
