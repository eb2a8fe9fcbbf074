// Stand-in for the host's command library: runs a registered command by its first word.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Map<String, ToIntFunction<S>> commands = new HashMap<>();

    public void register(String name, ToIntFunction<S> command) {
        commands.put(name, command);
    }

    public int execute(StringReader input, S source) {
        String name = input.getString().split(" ")[0];
        ToIntFunction<S> command = commands.get(name);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + name);
        }
        return command.applyAsInt(source);
    }
}
