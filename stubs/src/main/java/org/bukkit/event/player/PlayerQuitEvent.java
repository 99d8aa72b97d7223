package org.bukkit.event.player;

/**
 * Stand-in for Bukkit's PlayerQuitEvent: the server shows the quit message unless it is null.
 */
public class PlayerQuitEvent {

    private String quitMessage;

    public PlayerQuitEvent(String quitMessage) {
        this.quitMessage = quitMessage;
    }

    public String getQuitMessage() {return quitMessage;}
    public void setQuitMessage(String quitMessage) {this.quitMessage = quitMessage;}
}
