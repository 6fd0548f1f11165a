// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.*;

public record Player(String name, boolean op, Consumer<String> out, Map<PotionEffectType, PotionEffect> effects)
        implements CommandSender {
    public String getName() { return name; }

    /**
     * Answers with the op flag whatever permission is asked, unlike Bukkit.
     */
    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) { out.accept(message); }

    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
}
