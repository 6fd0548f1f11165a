// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, NIGHT_VISION, INVISIBILITY;

    /**
     * Case-sensitive here; Bukkit ignores case.
     */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }
}
