/*
 * Handles the checkeffect command for a named online player, reporting whether each potion effect
 * listed under the config's effects section is active on them. The command handler checks the
 * subcommand and permissions, sends a header, then loops the configured effect keys and passes
 * each valid type to checkAndSendEffect, which picks a status text and, through formatDuration,
 * the remaining time. Messages come from the plugin config with built-in fallbacks, and ampersand
 * color codes are translated before sending.
 */
package ru.FenvoVo.checkEffect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class CheckEffect extends JavaPlugin {



    @Override
    public void onEnable() {
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet, so edited
        // settings survive restarts.
        saveDefaultConfig();
        getLogger().info("CheckEffect enabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false for any other command name lets Bukkit show that command's usage text.
        if (cmd.getName().equalsIgnoreCase("checkeffect")) {

            // Проверка аргументов
            if (args.length == 0) {
                sendMessage(sender, getConfig().getString("consolevn", "&cUsage: /checkeffect <player|reload>"));
                return true;
            }

            // Команда reload
            if (args[0].equalsIgnoreCase("reload")) {
                // Reload needs its own permission, separate from the checkeffect.check permission
                // required below for player lookups.
                if (!sender.hasPermission("checkeffect.reload")) {
                    sendMessage(sender, getConfig().getString("messages.no-permission", "&cYou don't have permission!"));
                    return true;
                }

                reloadConfig();
                sendMessage(sender, getConfig().getString("messages.gsreload", "&aConfig reloaded!"));
                return true;
            }

            // Проверка прав
            if (!sender.hasPermission("checkeffect.check")) {
                sendMessage(sender, getConfig().getString("messages.no-permission", "&cYou don't have permission!"));
                return true;
            }

            // getPlayerExact searches online players only, so an offline or partially typed name
            // gives null.
            Player target = Bukkit.getPlayerExact(args[0]);

            // Проверка существования игрока
            if (target == null) {
                sendMessage(sender, getConfig().getString("nulluser", "&cPlayer %player% not found!")
                        .replace("%player%", args[0]));
                return true;
            }

            // Получение времени
            String timeFormat = getConfig().getString("time-format", "HH:mm:ss");
            // time-format must be a valid SimpleDateFormat pattern, and the time uses the server's
            // default time zone.
            String currentTime = new SimpleDateFormat(timeFormat).format(new Date());

            // Отправка заголовка
            String header = getConfig().getString("messages.effect-header", "&6Effects:")
                    .replace("%player%", target.getName())
                    .replace("%time%", currentTime);
            sendMessage(sender, header);

            // Проверка эффектов
            ConfigurationSection effects = getConfig().getConfigurationSection("effects");
            if (effects != null) {
                // getKeys(false) returns only the direct children of effects; each key must be a
                // PotionEffectType name such as SPEED, and its value is the display text.
                for (String effectKey : effects.getKeys(false)) {
                    PotionEffectType effectType = PotionEffectType.getByName(effectKey);
                    if (effectType == null) {
                        getLogger().warning("Invalid effect type in config: " + effectKey);
                        continue;
                    }

                    // When the key has no value, the raw effect key is shown as its name.
                    String displayName = effects.getString(effectKey, effectKey);
                    checkAndSendEffect(sender, target, effectType, displayName);
                }
            }

            return true;
        }
        return false;
    }

    private void checkAndSendEffect(CommandSender sender, Player target,
                                    PotionEffectType effectType, String displayName) {
        String status;
        PotionEffect effect = target.getPotionEffect(effectType);

        // Remaining time is added only for an active effect while show-duration is true, which it
        // is by default.
        if (effect != null && getConfig().getBoolean("show-duration", true)) {
            String duration = formatDuration(effect.getDuration());
            String durationMsg = ChatColor.translateAlternateColorCodes('&',
                    Objects.requireNonNull(getConfig().getString("duration-format")).replace("%time%", duration));
            status = ChatColor.translateAlternateColorCodes('&', getConfig().getString("statuses.enable")) + " " + durationMsg;
        } else {
            if (effect != null) {
                status = ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("statuses.enable"));
            } else {
                status = ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("statuses.disable"));
            }
        }

        // Форматируем название эффекта
        String formattedDisplay = ChatColor.translateAlternateColorCodes('&', displayName);

        sender.sendMessage(formattedDisplay + " " + status);
    }

    private String formatDuration(int ticks) {
        // Durations of 32767 ticks or more, and non-positive ones, are shown as the infinite
        // symbol instead of a time.
        if (ticks >= 32767 || ticks <= 0) {
            return ChatColor.translateAlternateColorCodes('&',
                    Objects.requireNonNull(getConfig().getString("infinite-symbol", "&b♾")));
        }

        // At 20 ticks per second, 32766 ticks give 1638 seconds, shown as 27:18; values below the
        // 32767 cap never reach an hour.
        int totalSeconds = ticks / 20;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void sendMessage(CommandSender sender, String message) {
        // A null or empty message sends nothing, so blanking a message in the config silences it.
        if (message == null || message.isEmpty()) return;
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        saveDefaultConfig();
        // copyDefaults fills keys missing from the file with the bundled defaults, and saveConfig
        // then writes them to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
