/*
 * Starts Rebus in a fixed desktop window and passes it an AdBanner as its ad handler. Turning off
 * resizing keeps the 800×480 size that the game lays out for.
 */
package com.pelviza.rebus;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

//запуск на компьютере: окно 800×480, как у разметки Rebus (WC, HC)
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Rebus");
        config.setWindowedMode(800, 480);
        config.setResizable(false);
        new Lwjgl3Application(new Rebus(new AdBanner()), config);
    }
}
