// Stand-in for Brigadier's CommandSyntaxException: a command line that cannot be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    /**
     * Keeps only the text; Brigadier also keeps type, input and cursor.
     */
    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString());
    }
}
