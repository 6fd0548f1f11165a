// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.*;

public record ConfigurationSection(Map<String, Object> values, Map<String, Object> defaults) {
    public ConfigurationSection options() { return this; }

    public void copyDefaults(boolean copy) {
        if (copy) defaults.forEach((key, value) -> {
            if (values.putIfAbsent(key, value) instanceof Map old && value instanceof Map) new ConfigurationSection(old, (Map) value).copyDefaults(true);
        });
    }

    /**
     * Ignores deep and gives only this level's keys, unlike Bukkit, which with true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map map ? map.get(key) : null;
        return value;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) { return Objects.toString(get(path), def); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map map ? new ConfigurationSection(map, null) : null;
    }
}
