// Stand-in for the Bukkit API.
package org.bukkit.potion;

public record PotionEffect(int duration) {
    public int getDuration() { return duration; }
}
