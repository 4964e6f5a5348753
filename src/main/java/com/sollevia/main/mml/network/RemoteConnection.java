/*
 * Sends objects over a socket as text. Each message is turned into an XML document, converted to a
 * string, and written as one line through a buffered writer on the socket's output stream. quit
 * closes the socket.
 */
package com.sollevia.main.mml.network;

import com.sollevia.main.mml.format.MMLSerilizable;
import com.sollevia.main.mml.format.XMLFormat;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.Socket;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

public class RemoteConnection implements Runnable {

    private boolean stop;
    private Socket server;
    private BufferedWriter bw;
    private ObjectInputStream ois;

    public RemoteConnection(Socket server) throws IOException {
        this.server = server;
        bw = new BufferedWriter(new OutputStreamWriter(server.getOutputStream()));
    }

    @Override
    public void run() {
    }

    /**
     * The writer is flushed after each message, so the line goes out at once rather than waiting
     * in the buffer. A TransformerException is rethrown unchecked, while write failures surface as
     * IOException.
     */
    public void sendObject(MMLSerilizable message) throws IOException {
        Document document = XMLFormat.formatObject(message);
        String object;
        try {
            object = XMLFormat.getStringFromDocument(document);
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }
        bw.write(object);
        bw.newLine();
        bw.flush();
    }

    private void MessageReceived() throws IOException, ClassNotFoundException {
        try {
            Serializable serializable = (Serializable) ois.readObject(); // receives the message from the client
        } catch (IOException e) {
            stop = true;
        }
    }

    public void quit() throws IOException {
        server.close();
    }

}
