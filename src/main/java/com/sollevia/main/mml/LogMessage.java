/*
 * Passes each log line to a Sender that this instance creates.
 */
package com.sollevia.main.mml;

import com.sollevia.main.mml.network.Sender;

public class LogMessage {
    
    private Sender sender = new Sender();

    public void sendLogMessageLine(String msgline) {
        sender.sendString(msgline);
    }
}
