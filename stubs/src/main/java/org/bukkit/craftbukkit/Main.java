// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

/** Starts the stand-in server in the current folder and reads console lines until stop or the end of input. */
public class Main {
    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."));
        server.loadPlugins();
        server.print("[INFO] Done! Type console lines (see README)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null) {
            try {
                server.line(line);
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                server.print("Cannot read the console line \"" + line + "\" (see README)");
            }
        }
        server.stop();
    }
}
