package com.sollevia.main.mml.network;

public class Sender {
    /**
     * Currently does nothing with the data.
     */
    public void sendString(String data) {
        //TODO Implement this method.
    }
}
