// Stand-in for the host's command library: runs a registered command by its first word, with the words after it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntBiFunction;

public class CommandDispatcher<S> {
    private final Map<String, ToIntBiFunction<S, String[]>> commands = new HashMap<>();

    public void register(String name, ToIntBiFunction<S, String[]> command) {
        commands.put(name, command);
    }

    public int execute(StringReader input, S source) {
        String[] words = input.getString().split(" ");
        ToIntBiFunction<S, String[]> command = commands.get(words[0]);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + words[0]);
        }
        return command.applyAsInt(source, words);
    }
}
