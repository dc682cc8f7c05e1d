/*
 * These tests run the player attribute statistics command and read the single report it writes
 * under the world's ManaMetalMod/Statistics folder. boot logs in an operator who runs the command
 * and fixes that folder. stop empties the static soul inherit pool, so entries put by one test
 * don't reach the next. runAndRead runs the command, asserts exactly one report exists and reads
 * it as UTF-8. bracket cuts out one ten-level section, such as "[Level 20-29]" for level 20, so
 * figures can be checked per level range.
 */
package project.studio.manametalmod.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastChat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.soulinherit.SoulInherit;
import project.studio.manametalmod.soulinherit.SoulInheritCore;
import project.studio.manametalmod.soulinherit.SoulInheritData;

/** /m3playerattributestatistics over online players and the saved data of offline ones. */
public class CommandPlayerAttributeStatisticsTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP op;
    private File statistics;

    @Before
    public void boot() {
        op = HostExample.login(host.server(), "Op", true);
        statistics = new File(host.folder(), "world/ManaMetalMod/Statistics");
    }

    @After
    public void stop() {
        // SoulInheritPool is static and outlives the server rule, so it must be emptied after each
        // test.
        SoulInheritCore.SoulInheritPool.clear();
    }

    private String runAndRead() throws IOException {
        HostExample.run(host.server(), op, "/m3playerattributestatistics");
        File[] reports = statistics.listFiles();
        // This also proves a run writes one report: none, or a second one, fails here.
        assertEquals(1, reports.length);
        return new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
    }

    private static String bracket(String report, int level) {
        int start = report.indexOf("[Level " + level + "-" + (level + 9) + "]");
        // The blank line searched for starts from the header, so this finds the end of this
        // section and not of an earlier one.
        int end = report.indexOf("\r\n\r\n", start);
        // The last section has no blank line after it, so with end at -1 it runs to the end of the
        // report.
        return report.substring(start, end < 0 ? report.length() : end);
    }

    @Test
    public void reportsOnlineAndOfflinePlayersAndRebuildsSoulInheritCareers() throws IOException {
        // At level 5 the operator falls in the 0-9 bracket, giving the average level 5 and
        // physical attack 7 asserted below.
        ManaMetalModRoot opRoot = MMM.getEntityNBT(op);
        opRoot.carrer.careerLV = 5;
        opRoot.carrer.physicalAttack = 7;

        // Steve at level 25 falls in the 20-29 bracket; his power points, attack, extra HP and
        // magic defense are the figures that bracket reports.
        EntityPlayerMP steve = HostExample.login(host.server(), "Steve", false);
        ManaMetalModRoot root = MMM.getEntityNBT(steve);
        root.carrer.career = CareerCore.Samurai;
        root.carrer.careerLV = 25;
        root.carrer.point[CareerCore.CareerPoint.Power.ordinal()] = 10;
        root.carrer.physicalAttack = 100;
        root.carrer.extraHP = 1000;
        root.defe.magicDefense = 30;
        // Steve is logged out here, and the counts asserted below then take him as the one offline
        // player.
        host.server().func_71203_ab().func_72367_e(steve);

        SoulInheritData knight = new SoulInheritData();
        knight.hasSoulInheritData = true;
        knight.careerLV = 30;
        knight.powerPoint = 4;
        SoulInherit soul = new SoulInherit();
        // The same data sits in the Knight and Samurai slots, but Samurai is Steve's current
        // career, and the report counts just one soul inherit sample.
        soul.data[CareerCore.Knight.ordinal()] = knight;
        soul.data[CareerCore.Samurai.ordinal()] = knight;
        // The pool key is the upper-case name while the player is "Steve", and the sample still
        // counts for him.
        SoulInheritCore.SoulInheritPool.put("STEVE", soul);

        String report = runAndRead();
        // The three career samples are the operator, Steve and the level 30 knight rebuilt from
        // his soul data.
        assertTrue(report.contains("Total players: 2\r\nOnline players: 1\r\nOffline players: 1\r\nTotal career samples: 3\r\n"));
        assertTrue(report.contains("Soul inherit career samples: 1\r\nPlayers with soul inherit samples: 1\r\n"));
        assertTrue(bracket(report, 0).contains("Average level: 5.0000\r\nAverage attack multiplier: 0.0000\r\nAverage penetration: 0.0000\r\nAverage physical attack: 7.0000"));
        assertTrue(bracket(report, 0).contains("Average max mana: 2000.0000"));
        // The 20-29 bracket holds only Steve's live career, so its averages are his own values.
        assertTrue(bracket(report, 20).contains("Average physical attack: 100.0000\r\nAverage magic attack: 0.0000\r\nAverage extra HP: 1000.0000\r\nAverage defense: 30.0000"));
        // as a level 30 knight with 4 power: 100 - (20 + 10) + (8 + 10) attack, and
        // 1000 - (320 + 200 + 24 * 35) + (128 + 200 + 29 * 40) HP
        assertTrue(bracket(report, 30).contains("Average level: 30.0000"));
        // Worked out: 100 - 30 + 18 = 88 attack, and 1000 - (320 + 200 + 840) + (128 + 200 + 1160)
        // = 1000 - 1360 + 1488 = 1128 HP.
        assertTrue(bracket(report, 30).contains("Average physical attack: 88.0000\r\nAverage magic attack: 0.0000\r\nAverage extra HP: 1128.0000"));
        // The chat reply to the operator names the report file just written.
        assertEquals("Player attribute statistics generated: " + statistics.listFiles()[0].getName(), lastChat(op));
    }

    @Test
    public void skipsBadFilesAndCountsSoulInheritWithoutPlayers() throws IOException {
        File playerdata = new File(host.folder(), "world/playerdata");
        // A file named by a UUID whose bytes are not NBT.
        FileOutputStream broken = new FileOutputStream(new File(playerdata, UUID.randomUUID() + ".dat"));
        broken.write("not nbt".getBytes(StandardCharsets.UTF_8));
        broken.close();
        // A second unusable file, empty and not named by a UUID, yet the report counts only one
        // skipped player data.
        new File(playerdata, "notes.dat").createNewFile();
        // "Ghost" has soul data but no player file, so it counts apart and not as a player; the
        // total of 1 is the operator alone.
        SoulInheritCore.SoulInheritPool.put("Ghost", new SoulInherit());

        String report = runAndRead();
        assertTrue(report.contains("Total players: 1\r\n"));
        assertTrue(report.contains("Soul inherit players without player data: 1\r\nSkipped player data: 1\r\n"));

        // Run again with an extra argument, the folder still holds a single report afterwards.
        HostExample.run(host.server(), op, "/m3playerattributestatistics now");
        assertEquals(1, statistics.listFiles().length);
    }
}
