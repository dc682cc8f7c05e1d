/*
 * Builds an operator-level report of player combat attributes, grouped into ten-level bands, and
 * writes it to a timestamped UTF-8 text file under the world save. Samples come first from online
 * players' live data, then from saved playerdata files for everyone not online, and finally from
 * soul inherit records. For soul inherit, each stored non-current career becomes an extra sample
 * by swapping out the current career's computed contribution. StatisticsResult accumulates every
 * sample and counter, AttributeBucket sums each band, and writeReport turns the sums into
 * averages. CareerProfile and CareerContribution hold the point, passive and specialization rules
 * used for that swap.
 */
package project.studio.manametalmod.command;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.UsernameCache;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.soulinherit.SoulInherit;
import project.studio.manametalmod.soulinherit.SoulInheritCore;
import project.studio.manametalmod.soulinherit.SoulInheritData;

public class CommandPlayerAttributeStatistics extends CommandBaseM3 {
    @Override
    public String func_71517_b() {
        return "m3playerattributestatistics";
    }

    @Override
    public M3CommandLevel getCommandLevel() {
        return M3CommandLevel.OP;
    }

    /**
     * Takes no arguments: any argument goes through error() and nothing else runs. It needs both
     * the overworld and the save root before collecting, so nothing is gathered or written when
     * either is missing.
     */
    public void func_71515_b(ICommandSender sender, String[] command) {
        if (command.length != 0) {
            error();
            return;
        }

        MinecraftServer server = MinecraftServer.func_71276_C();
        WorldServer overworld = server.func_71218_a(0);
        File saveRoot = DimensionManager.getCurrentSaveRootDirectory();
        if (overworld == null || saveRoot == null) {
            sender.func_145747_a(new ChatComponentText("Cannot locate the current world save"));
            return;
        }

        StatisticsResult result = collectStatistics(server, overworld);
        // The millisecond timestamp with Locale.ROOT keeps the file name free of locale-specific
        // characters and lets two runs within the same second produce distinct files. The same
        // string is printed in the report header.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS", Locale.ROOT).format(new Date());
        File output = new File(saveRoot, "ManaMetalMod/Statistics/" + timestamp + ".txt");

        // Only write failures are caught here. The sender sees just the file name, while the log
        // gets the full path and the three headline counts.
        try {
            writeReport(output, timestamp, result);
            sender.func_145747_a(new ChatComponentText("Player attribute statistics generated: " + output.getName()));
            MMM.Logg("[" + func_71517_b() + "] " + sender.func_70005_c_() + " generated " + output.getAbsolutePath()
                    + " (players=" + result.totalPlayers + ", careers=" + result.totalCareerSamples
                    + ", skipped=" + result.skippedPlayers + ")");
        } catch (IOException e) {
            sender.func_145747_a(new ChatComponentText("Failed to write player attribute statistics"));
            MMM.Logg("[" + func_71517_b() + "] Failed to write " + output.getAbsolutePath() + ": " + e.getMessage());
        }
    }

    private StatisticsResult collectStatistics(MinecraftServer server, WorldServer overworld) {
        StatisticsResult result = new StatisticsResult();
        // Holds the UUIDs of players whose live sample was accepted, and the offline pass skips
        // their files so nobody is counted twice. A player whose live data is missing or rejected
        // is not recorded here, so their saved file is read in the second pass.
        Set<UUID> onlinePlayers = new HashSet<UUID>();
        // Keyed by lower-cased name for matching soul inherit entries. A later snapshot with the
        // same normalized name replaces the earlier one.
        Map<String, PlayerSnapshot> snapshots = new HashMap<String, PlayerSnapshot>();
        List players = server.func_71203_ab().field_72404_b;
        for (int i = 0; i < players.size(); i++) {
            EntityPlayerMP player = (EntityPlayerMP) players.get(i);
            ManaMetalModRoot root = MMM.getEntityNBT(player);
            // Players lacking any of the career, defense or mana data are dropped silently and do
            // not add to skippedPlayers.
            if (root == null || root.carrer == null || root.defe == null || root.mana == null) {
                continue;
            }

            PlayerSnapshot snapshot = PlayerSnapshot.fromPlayer(player, root);
            // addCurrent returns false for a rejected sample and has already counted it as
            // skipped. That way only accepted players are tallied and made available for soul
            // inherit matching.
            if (result.addCurrent(snapshot.attributes)) {
                onlinePlayers.add(player.func_110124_au());
                result.onlinePlayers++;
                snapshots.put(snapshot.normalizedName, snapshot);
            }
        }

        // Saved player files are read from the playerdata folder of the overworld's save.
        // listFiles returns null when the folder is missing or unreadable, and then only online
        // players are counted.
        File playerDataDirectory = new File(overworld.func_72860_G().func_75765_b(), "playerdata");
        File[] files = playerDataDirectory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                UUID uuid = getPlayerUUID(file);
                // Files that do not parse as a UUID name are ignored without counting as skipped.
                if (uuid == null || onlinePlayers.contains(uuid)) {
                    continue;
                }

                try {
                    PlayerSnapshot snapshot = readOfflineSnapshot(file, uuid);
                    // A null snapshot means the file lacks the mod's career data or any usable
                    // player name.
                    if (snapshot == null) {
                        result.skippedPlayers++;
                    } else if (result.addCurrent(snapshot.attributes)) {
                        result.offlinePlayers++;
                        snapshots.put(snapshot.normalizedName, snapshot);
                    }
                } catch (IOException e) {
                    result.skippedPlayers++;
                    MMM.Logg("[CommandPlayerAttributeStatistics] Failed to read " + file.getName());
                } catch (RuntimeException e) {
                    result.skippedPlayers++;
                    MMM.Logg("[CommandPlayerAttributeStatistics] Invalid player data in " + file.getName());
                }
            }
        }

        // Soul inherit samples come last because they need the snapshots of both online and
        // offline players.
        addSoulInheritSamples(result, snapshots);
        return result;
    }

    /**
     * Looks up each soul inherit pool entry by its lower-cased key. Entries with no matching
     * accepted snapshot are counted as unmatched. Matched entries with null soul or data are
     * ignored without any count.
     */
    private void addSoulInheritSamples(StatisticsResult result, Map<String, PlayerSnapshot> snapshots) {
        for (Map.Entry<String, SoulInherit> entry : SoulInheritCore.SoulInheritPool.entrySet()) {
            PlayerSnapshot snapshot = snapshots.get(normalizeName(entry.getKey()));
            if (snapshot == null) {
                result.unmatchedSoulInheritPlayers++;
                continue;
            }

            SoulInherit soul = entry.getValue();
            if (soul == null || soul.data == null) {
                continue;
            }

            boolean addedForPlayer = false;
            // soul.data is indexed in the same order as CareerCore.values, so slot 3 pairs with
            // CareerCore.values[3]. The loop stops at the shorter of the two arrays.
            for (int index = 0; index < soul.data.length && index < CareerCore.values.length; index++) {
                SoulInheritData data = soul.data[index];
                CareerCore career = CareerCore.values[index];
                // The current career is already covered by the player's current sample, and
                // Unknown has no career rules. Both are skipped, along with slots that hold no
                // stored data.
                if (data == null || !data.hasSoulInheritData || career == CareerCore.Unknown
                        || career == snapshot.profile.career) {
                    continue;
                }

                CareerProfile target = CareerProfile.fromSoulInherit(career, data);
                // The new sample starts from the player's actual totals, so any value not derived
                // from career rules carries over unchanged.
                if (result.addSoulInherit(snapshot.attributes.changeCareer(snapshot.profile, target))) {
                    addedForPlayer = true;
                }
            }

            // Counts a player once even when several stored careers were accepted.
            if (addedForPlayer) {
                result.playersWithSoulInherit++;
            }
        }
    }

    /**
     * Expects names of the form '<uuid>.dat' and strips the last four characters before parsing.
     * Directories, other extensions and names that are not a valid UUID yield null.
     */
    private static UUID getPlayerUUID(File file) {
        String name = file.getName();
        if (!file.isFile() || !name.endsWith(".dat")) {
            return null;
        }
        try {
            return UUID.fromString(name.substring(0, name.length() - 4));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Walks Muya, then ManaMetalMod, then ManaCareer, and returns null if any of these nested tags
     * is absent. Defense, mana and specialization tags are optional and replaced by empty tags, so
     * their fields fall back to the defaults below.
     */
    private static PlayerSnapshot readOfflineSnapshot(File file, UUID uuid) throws IOException {
        try (FileInputStream input = new FileInputStream(file)) {
            NBTTagCompound playerData = CompressedStreamTools.func_74796_a(input);
            if (!playerData.func_150297_b("Muya", 10)) {
                return null;
            }

            NBTTagCompound muya = playerData.func_74775_l("Muya");
            if (!muya.func_150297_b("ManaMetalMod", 10)) {
                return null;
            }

            NBTTagCompound root = muya.func_74775_l("ManaMetalMod");
            if (!root.func_150297_b("ManaCareer", 10)) {
                return null;
            }

            NBTTagCompound career = root.func_74775_l("ManaCareer");
            NBTTagCompound defense = root.func_150297_b("ManaDefe", 10) ? root.func_74775_l("ManaDefe") : new NBTTagCompound();
            NBTTagCompound mana = root.func_150297_b("ManaPower", 10) ? root.func_74775_l("ManaPower") : new NBTTagCompound();
            NBTTagCompound specialization = root.func_150297_b("ManaSpecialization", 10)
                    ? root.func_74775_l("ManaSpecialization") : new NBTTagCompound();

            // Takes the name from the stored career data first and from Forge's username cache
            // second. A name is required because soul inherit entries are matched by it.
            String playerName = career.func_74779_i("player_name");
            if (playerName == null || playerName.length() == 0) {
                playerName = UsernameCache.getMap().get(uuid);
            }
            if (playerName == null || playerName.length() == 0) {
                return null;
            }

            // Missing keys fall back to these defaults: level 1, magic attack 1.0, max mana 2000,
            // and zero for everything else.
            AttributeSample attributes = new AttributeSample(
                    getInt(career, "CareerLV", 1),
                    getFloat(career, "attackMultiplier", 0.0F),
                    getInt(career, "penetrate", 0),
                    getFloat(career, "physicalAttack", 0.0F),
                    getFloat(career, "magicAttack", 1.0F),
                    getInt(career, "extraHP", 0),
                    getInt(defense, "magicDefense", 0),
                    getInt(mana, "magicMax", 2000));
            CareerProfile profile = CareerProfile.fromNBT(career, specialization);
            return new PlayerSnapshot(playerName, attributes, profile);
        }
    }

    /**
     * Lower-cases with Locale.ROOT so matching does not depend on the server locale. A null name
     * becomes the empty string.
     */
    private static String normalizeName(String name) {
        return name == null ? "" : name.toLowerCase(Locale.ROOT);
    }

    /**
     * Reads the value only when the key passes the type-99 check. Otherwise it returns the
     * caller's default instead of the zero an absent key would read as.
     */
    private static int getInt(NBTTagCompound tag, String key, int defaultValue) {
        return tag.func_150297_b(key, 99) ? tag.func_74762_e(key) : defaultValue;
    }

    private static float getFloat(NBTTagCompound tag, String key, float defaultValue) {
        return tag.func_150297_b(key, 99) ? tag.func_74760_g(key) : defaultValue;
    }

    /**
     * Creates the Statistics folder when needed and throws IOException if it cannot, which the
     * caller reports to the sender. The writer is closed by try-with-resources, and every line
     * ends in CRLF.
     */
    private void writeReport(File output, String timestamp, StatisticsResult result) throws IOException {
        File parent = output.getParentFile();
        if (parent == null || (!parent.isDirectory() && !parent.mkdirs())) {
            throw new IOException("Cannot create statistics directory");
        }

        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output), "UTF-8"))) {
            writer.write("ManaMetalMod Player Attribute Statistics\r\n");
            writer.write("Generated: " + timestamp + "\r\n");
            writer.write("Total players: " + result.totalPlayers + "\r\n");
            writer.write("Online players: " + result.onlinePlayers + "\r\n");
            writer.write("Offline players: " + result.offlinePlayers + "\r\n");
            writer.write("Total career samples: " + result.totalCareerSamples + "\r\n");
            writer.write("Current career samples: " + result.currentCareerSamples + "\r\n");
            writer.write("Soul inherit career samples: " + result.soulInheritCareerSamples + "\r\n");
            writer.write("Players with soul inherit samples: " + result.playersWithSoulInherit + "\r\n");
            writer.write("Soul inherit players without player data: " + result.unmatchedSoulInheritPlayers + "\r\n");
            writer.write("Skipped player data: " + result.skippedPlayers + "\r\n");
            writer.write("Current careers use raw stored attributes. Soul inherit careers are reconstructed by replacing career, level, allocated point, passive skill and specialization contributions.\r\n");

            // buckets is a TreeMap, so bands are written in ascending level order.
            Iterator<Entry<Integer, AttributeBucket>> iterator = result.buckets.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Integer, AttributeBucket> entry = iterator.next();
                int minimumLevel = entry.getKey();
                AttributeBucket bucket = entry.getValue();
                // A key of 30 is printed as 'Level 30-39'.
                writer.write("\r\n[Level " + minimumLevel + "-" + (minimumLevel + 9) + "]\r\n");
                writer.write("Career samples: " + bucket.players + "\r\n");
                // Every bucket holds at least one sample because add creates it right before
                // adding its first sample, so these divisions never divide by zero. Averages cover
                // all career samples in the band, current and soul inherit alike.
                writer.write("Average level: " + format(bucket.level / bucket.players) + "\r\n");
                writer.write("Average attack multiplier: " + format(bucket.attackMultiplier / bucket.players) + "\r\n");
                writer.write("Average penetration: " + format(bucket.penetration / bucket.players) + "\r\n");
                writer.write("Average physical attack: " + format(bucket.physicalAttack / bucket.players) + "\r\n");
                writer.write("Average magic attack: " + format(bucket.magicAttack / bucket.players) + "\r\n");
                writer.write("Average extra HP: " + format(bucket.extraHP / bucket.players) + "\r\n");
                writer.write("Average defense: " + format(bucket.defense / bucket.players) + "\r\n");
                writer.write("Average max mana: " + format(bucket.maxMana / bucket.players) + "\r\n");
            }
        }
    }

    /**
     * Uses four decimals with Locale.ROOT, so the decimal separator is a dot on every server.
     */
    private static String format(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }

    /**
     * Holds one set of attribute values for one career of one player. The level stays an int
     * because it selects the bucket.
     */
    private static class AttributeSample {
        private final int level;
        private final double attackMultiplier;
        private final double penetration;
        private final double physicalAttack;
        private final double magicAttack;
        private final double extraHP;
        private final double defense;
        private final double maxMana;

        private AttributeSample(int level, double attackMultiplier, double penetration, double physicalAttack,
                double magicAttack, double extraHP, double defense, double maxMana) {
            this.level = level;
            this.attackMultiplier = attackMultiplier;
            this.penetration = penetration;
            this.physicalAttack = physicalAttack;
            this.magicAttack = magicAttack;
            this.extraHP = extraHP;
            this.defense = defense;
            this.maxMana = maxMana;
        }

        /**
         * Rebuilds a sample for another career as the current total, minus what the current
         * profile contributes, plus what the target contributes. If only constitution differed,
         * going from 5 to 2, extraHP 900 becomes 900 - 120 + 48 = 828 and defense 40 becomes 40 -
         * 10 + 4 = 34.
         */
        private AttributeSample changeCareer(CareerProfile current, CareerProfile target) {
            // 除当前专职之外的其他属性是游戏内累计结算值，魂继承时应当保持不变
            CareerContribution currentContribution = CareerContribution.from(current);
            CareerContribution targetContribution = CareerContribution.from(target);
            // The level is replaced by the stored career's level, so the sample lands in that
            // career's band.
            return new AttributeSample(target.level,
                    attackMultiplier - currentContribution.attackMultiplier + targetContribution.attackMultiplier,
                    penetration - currentContribution.penetration + targetContribution.penetration,
                    physicalAttack - currentContribution.physicalAttack + targetContribution.physicalAttack,
                    magicAttack - currentContribution.magicAttack + targetContribution.magicAttack,
                    extraHP - currentContribution.extraHP + targetContribution.extraHP,
                    defense - currentContribution.defense + targetContribution.defense,
                    maxMana - currentContribution.maxMana + targetContribution.maxMana);
        }
    }

    /**
     * Pairs a player's current sample with the profile that produced it. The normalized name is
     * the key used for soul inherit matching.
     */
    private static class PlayerSnapshot {
        private final String normalizedName;
        private final AttributeSample attributes;
        private final CareerProfile profile;

        private PlayerSnapshot(String playerName, AttributeSample attributes, CareerProfile profile) {
            this.normalizedName = CommandPlayerAttributeStatistics.normalizeName(playerName);
            this.attributes = attributes;
            this.profile = profile;
        }

        /**
         * Reads the live in-memory values, so online samples reflect current data rather than the
         * last save.
         */
        private static PlayerSnapshot fromPlayer(EntityPlayerMP player, ManaMetalModRoot root) {
            AttributeSample attributes = new AttributeSample(
                    root.carrer.careerLV,
                    root.carrer.attackMultiplier,
                    root.carrer.penetrate,
                    root.carrer.physicalAttack,
                    root.carrer.magicAttack,
                    root.carrer.extraHP,
                    root.defe.magicDefense,
                    root.mana.magicMax);
            return new PlayerSnapshot(player.func_70005_c_(), attributes, CareerProfile.fromRoot(root));
        }
    }

    /**
     * Holds the inputs that determine a career's contribution: the career, its level, four
     * allocated point counts, whether each of three passives is learned, and the specialization
     * flags.
     */
    private static class CareerProfile {
        private final CareerCore career;
        private final int level;
        private final int power;
        private final int intelligence;
        private final int constitution;
        private final int wisdom;
        private final boolean passiveLevel1;
        private final boolean passiveLevel2;
        private final boolean passiveLevel3;
        private final boolean[] specialization;

        private CareerProfile(CareerCore career, int level, int power, int intelligence, int constitution,
                int wisdom, boolean passiveLevel1, boolean passiveLevel2, boolean passiveLevel3,
                boolean[] specialization) {
            this.career = career;
            this.level = level;
            this.power = power;
            this.intelligence = intelligence;
            this.constitution = constitution;
            this.wisdom = wisdom;
            this.passiveLevel1 = passiveLevel1;
            this.passiveLevel2 = passiveLevel2;
            this.passiveLevel3 = passiveLevel3;
            // A null specialization array becomes an empty one, so addSpecialization can loop
            // without a null check.
            this.specialization = specialization == null ? new boolean[0] : specialization;
        }

        /**
         * Clones the live specialization array so later changes to the player's data do not alter
         * the profile. Passive 1 is read from index 5 of its level array, while passives 2 and 3
         * are read from index 0.
         */
        private static CareerProfile fromRoot(ManaMetalModRoot root) {
            return new CareerProfile(
                    CareerCore.getPlayerCarrer(root),
                    root.carrer.getLv(),
                    root.carrer.getPowerPoint(),
                    root.carrer.getIntelligencePoint(),
                    root.carrer.getConPoint(),
                    root.carrer.getWisPoint(),
                    hasLevel(root.carrer.getSpellLV_1(), 5),
                    hasLevel(root.carrer.getSpellLV_2(), 0),
                    hasLevel(root.carrer.getSpellLV_3(), 0),
                    root.specialization.getEffect().clone());
        }

        private static CareerProfile fromNBT(NBTTagCompound career, NBTTagCompound specialization) {
            // Reads 81 flags from the keys 'e0' to 'e80'. A missing key reads as false.
            boolean[] effects = new boolean[81];
            for (int index = 0; index < effects.length; index++) {
                effects[index] = specialization.func_74767_n("e" + index);
            }

            return new CareerProfile(
                    CareerCore.getPlayerCarrerFormID(getInt(career, "CareerType", 0)),
                    getInt(career, "CareerLV", 1),
                    getInt(career, "PointPower", 0),
                    getInt(career, "PointWisdom", 0),
                    getInt(career, "conPoint", 0),
                    getInt(career, "wisPoint", 0),
                    hasLevel(career.func_74759_k("spellLV_1"), 5),
                    hasLevel(career.func_74759_k("spellLV_2"), 0),
                    hasLevel(career.func_74759_k("spellLV_3"), 0),
                    effects);
        }

        /**
         * Builds the target profile from a stored soul inherit slot, using the same passive
         * indices as the other factories. The effect array is used as given, not copied.
         */
        private static CareerProfile fromSoulInherit(CareerCore career, SoulInheritData data) {
            return new CareerProfile(
                    career,
                    data.careerLV,
                    data.powerPoint,
                    data.wisdomPoint,
                    data.conPoint,
                    data.wisPoint,
                    hasLevel(data.spellLV_1, 5),
                    hasLevel(data.spellLV_2, 0),
                    hasLevel(data.spellLV_3, 0),
                    data.effect);
        }

        /**
         * Returns true only when the array exists, the index is in range and that entry is
         * positive. A null or too-short array counts as not learned.
         */
        private static boolean hasLevel(int[] levels, int index) {
            return levels != null && index >= 0 && index < levels.length && levels[index] > 0;
        }
    }

    /**
     * Holds the attribute amounts one career profile adds on top of everything else. changeCareer
     * subtracts one such contribution and adds another.
     */
    private static class CareerContribution {
        private double attackMultiplier;
        private double penetration;
        private double physicalAttack;
        private double magicAttack;
        private double extraHP;
        private double defense;
        private double maxMana;

        /**
         * Per point, power gives 2 physical attack and 32 HP, intelligence gives 2 magic attack
         * and 50 mana, constitution gives 24 HP and 2 defense, and wisdom gives 25 mana. Power 3,
         * constitution 2 and wisdom 4 give 6 physical attack, 96 + 48 = 144 HP, 4 defense and 100
         * mana, before base, passive and specialization amounts are added.
         */
        private static CareerContribution from(CareerProfile profile) {
            CareerContribution result = new CareerContribution();
            result.physicalAttack += profile.power * 2D;
            result.magicAttack += profile.intelligence * 2D;
            result.extraHP += profile.power * 32D + profile.constitution * 24D;
            result.defense += profile.constitution * 2D;
            result.maxMana += profile.intelligence * 50D + profile.wisdom * 25D;
            result.addCareerBase(profile);
            result.addPassiveSkills(profile);
            result.addSpecialization(profile.specialization);
            return result;
        }

        /**
         * Any known career gets 200 HP plus its per-level HP gain for each level above 1, and a
         * level of 1 or lower adds no level HP. The first career group adds 10 physical attack,
         * the second adds 10 magic attack, and any other career adds neither.
         */
        private void addCareerBase(CareerProfile profile) {
            CareerCore career = profile.career;
            if (career == null || career == CareerCore.Unknown) {
                return;
            }

            extraHP += 200D + Math.max(0, profile.level - 1) * career.getLVUPaddHP();
            switch (career) {
            case Assassin:
            case Knight:
            case Swordsman:
            case Samurai:
                physicalAttack += 10D;
                break;
            case Summoner:
            case Curseman:
            case Priest:
            case Wizard:
            case BeastTrainer:
            case Warlock:
                magicAttack += 10D;
                break;
            default:
                break;
            }
        }

        /**
         * Each learned passive adds its career's fixed bonus, and the three levels are checked
         * independently. An Assassin with all three learned gains 1.0 + 1.0 + 0.5 = 2.5 attack
         * multiplier.
         */
        private void addPassiveSkills(CareerProfile profile) {
            if (profile.passiveLevel1) {
                switch (profile.career) {
                case Assassin:
                    attackMultiplier += 1.0D;
                    break;
                case Knight:
                case Samurai:
                case Summoner:
                case Curseman:
                case Priest:
                case Wizard:
                case Ranger:
                case BlowingArrows:
                    attackMultiplier += 0.5D;
                    break;
                default:
                    break;
                }
                // A separate switch lets one passive grant two kinds of bonus. A Priest's first
                // passive, for example, adds both 0.5 multiplier and 1000 mana.
                switch (profile.career) {
                case Summoner:
                case Curseman:
                case Priest:
                case Wizard:
                case BeastTrainer:
                    maxMana += 1000D;
                    break;
                default:
                    break;
                }
            }

            if (profile.passiveLevel2) {
                switch (profile.career) {
                case Assassin:
                case Summoner:
                case BlowingArrows:
                    attackMultiplier += 1.0D;
                    break;
                case Knight:
                    attackMultiplier += 0.5D;
                    defense += 300D;
                    break;
                case Priest:
                    attackMultiplier += 0.5D;
                    break;
                case Wizard:
                    maxMana += 1000D;
                    break;
                default:
                    break;
                }
            }

            if (profile.passiveLevel3) {
                switch (profile.career) {
                case Assassin:
                    attackMultiplier += 0.5D;
                    break;
                case Knight:
                    defense += 200D;
                    break;
                case Swordsman:
                    defense += 200D;
                    break;
                case Samurai:
                case Ranger:
                case BlowingArrows:
                case Hunter:
                    attackMultiplier += 1.0D;
                    break;
                case Summoner:
                case Curseman:
                case Priest:
                case Wizard:
                case BeastTrainer:
                    maxMana += 2000D;
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Only the listed specialization indices carry attribute bonuses, and every other index
         * adds nothing. With flags 4 and 20 set, the profile gains 1 penetration, 0.1 multiplier
         * and 200 HP.
         */
        private void addSpecialization(boolean[] effects) {
            for (int index = 0; index < effects.length; index++) {
                if (!effects[index]) {
                    continue;
                }

                switch (index) {
                case 4:
                case 36:
                case 44:
                case 76:
                    penetration += 1D;
                    attackMultiplier += 0.1D;
                    break;
                case 20:
                case 22:
                case 24:
                case 39:
                case 41:
                case 56:
                case 58:
                case 60:
                    extraHP += 200D;
                    break;
                case 31:
                case 38:
                case 42:
                case 49:
                    maxMana += 200D;
                    break;
                case 66:
                case 67:
                case 68:
                    defense += 10D;
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Holds running sums for one ten-level band. writeReport divides each sum by players to get
     * the averages.
     */
    private static class AttributeBucket {
        private int players;
        private double level;
        private double attackMultiplier;
        private double penetration;
        private double physicalAttack;
        private double magicAttack;
        private double extraHP;
        private double defense;
        private double maxMana;

        private void add(AttributeSample sample) {
            players++;
            level += sample.level;
            attackMultiplier += sample.attackMultiplier;
            penetration += sample.penetration;
            physicalAttack += sample.physicalAttack;
            magicAttack += sample.magicAttack;
            extraHP += sample.extraHP;
            defense += sample.defense;
            maxMana += sample.maxMana;
        }
    }

    /**
     * Holds every counter for a single run. Every sample passes through add, which validates it
     * and files it into its band.
     */
    private static class StatisticsResult {
        private final Map<Integer, AttributeBucket> buckets = new TreeMap<Integer, AttributeBucket>();
        /**
         * totalPlayers and currentCareerSamples rise together, once per accepted current sample.
         * totalCareerSamples also includes soul inherit samples.
         */
        private int totalPlayers;
        private int totalCareerSamples;
        private int currentCareerSamples;
        private int soulInheritCareerSamples;
        private int playersWithSoulInherit;
        private int unmatchedSoulInheritPlayers;
        private int onlinePlayers;
        private int offlinePlayers;
        /**
         * Counts unreadable or nameless files as well as rejected samples, whether current or soul
         * inherit.
         */
        private int skippedPlayers;

        /**
         * Counts the player only if add accepted the sample.
         */
        private boolean addCurrent(AttributeSample sample) {
            if (!add(sample)) {
                return false;
            }
            totalPlayers++;
            currentCareerSamples++;
            return true;
        }

        /**
         * Counts the soul inherit sample only if add accepted it. playersWithSoulInherit is
         * tallied by the caller.
         */
        private boolean addSoulInherit(AttributeSample sample) {
            if (!add(sample)) {
                return false;
            }
            soulInheritCareerSamples++;
            return true;
        }

        /**
         * Rejects negative levels and non-finite values, counting them as skipped. Integer
         * division sets the band: 37 / 10 * 10 = 30 and 9 gives 0, so each band spans ten levels.
         */
        private boolean add(AttributeSample sample) {
            if (!isValid(sample)) {
                skippedPlayers++;
                return false;
            }

            int minimumLevel = sample.level / 10 * 10;
            AttributeBucket bucket = buckets.get(minimumLevel);
            if (bucket == null) {
                bucket = new AttributeBucket();
                buckets.put(minimumLevel, bucket);
            }
            bucket.add(sample);
            totalCareerSamples++;
            return true;
        }

        private static boolean isValid(AttributeSample sample) {
            return sample.level >= 0 && isFinite(sample.attackMultiplier) && isFinite(sample.penetration)
                    && isFinite(sample.physicalAttack) && isFinite(sample.magicAttack) && isFinite(sample.extraHP)
                    && isFinite(sample.defense) && isFinite(sample.maxMana);
        }

        /**
         * A NaN or infinite value would carry through the sums into that band's averages, so
         * samples holding one are excluded.
         */
        private static boolean isFinite(double value) {
            return !Double.isNaN(value) && !Double.isInfinite(value);
        }
    }
}
