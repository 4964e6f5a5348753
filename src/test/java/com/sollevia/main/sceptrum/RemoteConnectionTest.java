/*
 * Connects a RemoteConnection to a loopback server socket and reads what sendObject writes. The
 * Draw built here must arrive as a single XML line holding its text and font size. quit() must
 * then end the stream.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.Draw;
import com.sollevia.main.mml.network.RemoteConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class RemoteConnectionTest {

    @Test
    public void sendObjectWritesOneXmlLine() throws Exception {
        // Port 0 lets the system choose a free port, and the loopback address keeps the server
        // local.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The connection is made before accept is called; the backlog of one holds it until
            // then.
            RemoteConnection connection = new RemoteConnection(new Socket(server.getInetAddress(), server.getLocalPort()));
            try (Socket client = server.accept()) {
                // With a five-second timeout, readLine throws instead of blocking forever if
                // nothing is sent.
                client.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                connection.sendObject(Draw.Builder().withText("Sceptrum").withFontSize(33).build());
                // readLine returns only on a line break or end of stream, so the whole Draw must
                // come as one line.
                String line = in.readLine();
                assertTrue(line.startsWith("<Draw>") && line.endsWith("</Draw>"));
                assertTrue(line.contains("<text>Sceptrum</text>"));
                assertTrue(line.contains("<fontSize>33</fontSize>"));
                connection.quit();
                // quit closes the socket, so the reader sees the end of the stream
                assertNull(in.readLine());
            }
        }
    }
}
