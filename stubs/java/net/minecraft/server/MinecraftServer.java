// Stand-in for the game server: a console that reads one command a line from standard input and prints a line for
// each thing that happens. Its commands are listed in the README.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2797;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8609;

public class MinecraftServer implements Runnable {
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final Set<class_3222> kicked = new LinkedHashSet<>();
    private final class_1937 world = new class_1937();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** Passwords by player name, kept across joins. */
    private final Map<String, String> passwords = new HashMap<>();

    public MinecraftServer() {
        // In place of an auth mod: register sets a player's password once, and login takes only that password.
        dispatcher.register("login", (source, words) ->
                words.length > 1 && words[1].equals(passwords.get(source.method_44023().toString())) ? 1 : 0);
        dispatcher.register("register", (source, words) ->
                words.length > 1 && passwords.putIfAbsent(source.method_44023().toString(), words[1]) == null ? 1 : 0);
        dispatcher.register("list", (source, words) -> {
            System.out.println("Online: " + String.join(", ", players.keySet()));
            return players.size();
        });
    }

    @Override
    public void run() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; dropKicked()) {
                try {
                    handle(line.trim());
                } catch (RuntimeException e) {
                    System.out.println(line + ": " + e);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "block" -> {
                world.addBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                System.out.println("Solid block at " + words[1] + " " + words[2] + " " + words[3]);
            }
            case "tick" -> {
                // Players age only when a tick line is read, one round per counted tick (tick 3
                // runs three rounds, a bare tick runs one); the game's server ticks by itself on a
                // timer, about twenty times a second.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    List.copyOf(players.values()).forEach(class_3222::method_5773);
                    dropKicked();
                }
            }
            case "wait" -> {
                try {
                    Thread.sleep(Long.parseLong(words[1]));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            case "join" -> {
                // A name that is already online is refused here and the new join is dropped; the
                // game's server instead lets the new login in and disconnects the session already
                // using that player.
                if (players.containsKey(words[1])) {
                    System.out.println(words[1] + " is already online");
                } else {
                    players.put(words[1], new class_3222(this, words[1], world, words.length > 2 ? words[2] : ""));
                    System.out.println(words[1] + " joined");
                }
            }
            case "move", "look", "chat", "cmd", "attack", "swing", "break", "place", "interact", "ride", "quit" -> {
                class_3222 player = player(words[1]);
                if (player != null) {
                    String[] parts = line.split("\\s+", 3);
                    playerCommand(player, words, parts.length > 2 ? parts[2] : "");
                }
            }
            default -> System.out.println("Unknown console command: " + words[0]);
        }
    }

    /** What the player's client sends, or the player leaving. text is what follows the player's name. */
    private void playerCommand(class_3222 player, String[] words, String text) {
        class_3244 handler = player.field_13987;
        switch (words[0]) {
            case "move" -> handler.method_12063(new class_2828(Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), !text.endsWith(" air")));
            case "look" -> handler.method_12063(new class_2828(Float.parseFloat(words[2]), Float.parseFloat(words[3]),
                    player.method_24828()));
            case "chat" -> handler.method_12048(new class_2797(text));
            case "cmd" -> System.out.println(player + " ran /" + text + ": "
                    + dispatcher.execute(new StringReader(text), new class_2168(player)));
            case "attack" -> {
                class_3222 target = player(words[2]);
                if (target != null) {
                    player.method_7324(target);
                }
            }
            case "interact" -> {
                class_3222 target = player(words[2]);
                if (target != null) {
                    handler.method_12062(new class_2824(target));
                }
            }
            case "swing" -> handler.method_12052(new class_2879());
            case "break" -> handler.method_12066(new class_2846(class_2846.class_2847.field_12968));
            case "place" -> handler.method_12046(new class_2885());
            case "ride" -> {
                player.riding = true;
                System.out.println(player + " got into a vehicle");
            }
            default -> {
                players.remove(player.toString());
                System.out.println(player + " left");
                player.method_14231();
            }
        }
    }

    private class_3222 player(String name) {
        class_3222 player = players.get(name);
        if (player == null) {
            System.out.println("No player named " + name);
        }
        return player;
    }

    /** The player is dropped, and its disconnect run, once the current tick or console line is done. */
    public void kick(class_8609 handler, class_2561 reason) {
        for (class_3222 player : players.values()) {
            if (player.field_13987 == handler && kicked.add(player)) {
                System.out.println(player + " was kicked: " + reason);
            }
        }
    }

    private void dropKicked() {
        for (class_3222 player : kicked) {
            players.remove(player.toString());
            player.method_14231();
        }
        kicked.clear();
    }
}
