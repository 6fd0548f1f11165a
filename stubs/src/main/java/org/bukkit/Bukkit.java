// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit;

import java.net.*;
import java.nio.file.Path;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    public static final Map<String, Player> players = new HashMap<>();
    private static JavaPlugin plugin;
    private static Map<String, Map<String, String>> commands;

    /**
     * Looks the name up case-sensitively, unlike Bukkit, which matches the exact name ignoring
     * case.
     */
    public static Player getPlayerExact(String name) { return players.get(name); }

    public static void load(Path jar, Path pluginsFolder) throws Exception {
        var loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, Bukkit.class.getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        commands = (Map) yml.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = pluginsFolder.resolve((String) yml.get("name"));
        plugin.onEnable();
    }

    public static void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        Map<String, String> command = commands.get(words[0]);
        if (command == null || !plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // Sends the usage text as written, unlike Bukkit, which replaces <command> with the
            // typed label.
            sender.sendMessage(command == null ? "Unknown command" : command.get("usage"));
        }
    }

    public static void main(String[] args) throws Exception {
        load(Path.of(args[0]), Path.of("plugins"));
        for (var in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            String[] words = line.split(" +");
            switch (words[0]) {
                case "join", "op" -> players.compute(words[1], (name, old) -> new Player(name, words[0].equals("op"),
                        m -> System.out.println("[" + name + "] " + m), old == null ? new HashMap<>() : old.effects()));
                case "effect" -> players.get(words[1]).effects().put(PotionEffectType.valueOf(words[2]), new PotionEffect(Integer.parseInt(words[3])));
                case "as" -> dispatchCommand(players.get(words[1]), line.split(" +", 3)[2]);
                default -> dispatchCommand(new Player("CONSOLE", true, System.out::println, Map.of()), line);
            }
        }
    }
}
