/*
 * Runs the CheckEffect plugin end to end on the Bukkit stubs. Before each test, the compiled
 * plugin is loaded into a fresh temporary plugins folder, and a player named Steve is registered
 * with two effects. Each test sends command lines as a sender named Alex, as op or not, and
 * compares the chat lines Alex receives.
 */
package ru.FenvoVo.checkEffect;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CheckEffectTest {
    @TempDir Path plugins;
    Path config;
    /**
     * Collects each message sent to Alex; run clears and returns this same list, so a result must
     * be checked before the next run.
     */
    List<String> sent = new ArrayList<>();

    @BeforeEach
    void enable() throws Exception {
        Bukkit.load(Path.of("target/classes"), plugins);
        config = plugins.resolve("CheckEffect/config.yml");
        // Durations are in ticks; Alex is never added to this map, so looking him up as a target
        // fails.
        Bukkit.players.put("Steve", new Player("Steve", false, null, Map.of(SPEED, new PotionEffect(1530), NIGHT_VISION, new PotionEffect(32767))));
    }

    List<String> run(boolean op, String line) {
        sent.clear();
        Bukkit.dispatchCommand(new Player("Alex", op, sent::add, Map.of()), line);
        return sent;
    }

    @Test
    void enableAndUsage() throws Exception {
        // The plugin must have copied its bundled config.yml byte for byte on enable.
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));
        assertEquals(List.of("§cUsage: /checkeffect <player|reload>"), run(false, "checkeffect"));
    }

    @Test
    void check() {
        assertEquals(List.of("§cYou don't have permission!"), run(false, "checkeffect Steve"));
        assertEquals(List.of("§cPlayer Alex not found!"), run(true, "checkeffect Alex"));
        // Expects 1530 ticks shown as 01:16 (at 20 ticks a second, 1530 ticks is 76.5 s, so 76
        // whole seconds), 32767 shown as infinite, and Invisibility, which Steve lacks, shown as
        // disabled.
        assertLinesMatch(List.of("§6Effects of Steve at \\d\\d:\\d\\d:\\d\\d:", "§bSpeed §aenabled §7(01:16)", "§9Night Vision §aenabled §7(§b♾)",
                "§7Invisibility §cdisabled"), run(true, "checkeffect Steve"));
    }

    @Test
    void reload() throws Exception {
        assertEquals(List.of("§cYou don't have permission!"), run(false, "checkeffect reload"));
        // Blanks the header message, turns every true into false, drops the time-format line and
        // adds an unknown effect key above SPEED.
        Files.writeString(config, Files.readString(config).replace("&6Effects of %player% at %time%:", "").replace("true", "false")
                .replace("time-format: HH:mm:ss", "").replace("  SPEED", "  BOGUS: x\n  SPEED"));
        assertEquals(List.of("§aConfig reloaded!"), run(true, "checkeffect reload"));
        // The dropped default must have been written back to the file on reload.
        assertTrue(Files.readString(config).contains("time-format: HH:mm:ss"));
        Logger log = Logger.getLogger(CheckEffect.class.getName());
        // Copies each log message into sent; because ArrayList.add returns true, the record is
        // still logged.
        log.setFilter(record -> sent.add(record.getMessage()));
        assertLinesMatch(List.of("Invalid effect type in config: BOGUS", "§bSpeed §aenabled", "§9Night Vision §aenabled",
                "§7Invisibility §cdisabled"), run(true, "checkeffect Steve"));
        log.setFilter(null);
    }
}
