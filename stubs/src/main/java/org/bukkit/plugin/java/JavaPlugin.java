// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public Path dataFolder;
    private ConfigurationSection config;

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /**
     * Gives a plain logger named after the class, unlike Bukkit, whose plugin logger prefixes each
     * message with the plugin name.
     */
    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }

    public ConfigurationSection getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    private Path file() { return dataFolder.resolve("config.yml"); }

    public void saveDefaultConfig() {
        try {
            Files.createDirectories(dataFolder);
            if (Files.notExists(file())) Files.copy(getClass().getResourceAsStream("/config.yml"), file());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            if (Files.exists(file())) values = new Yaml().load(Files.readString(file()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = new ConfigurationSection(values, new Yaml().load(getClass().getResourceAsStream("/config.yml")));
    }

    public void saveConfig() {
        try {
            Files.writeString(file(), new Yaml().dumpAsMap(getConfig().values()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
