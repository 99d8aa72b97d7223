package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerQuitEvent: the server shows the quit message unless it is null.
 */
public class PlayerQuitEvent {

    private final Player player;
    private String quitMessage;

    public PlayerQuitEvent(Player player, String quitMessage) {
        this.player = player;
        this.quitMessage = quitMessage;
    }

    public Player getPlayer() {return player;}
    public String getQuitMessage() {return quitMessage;}
    public void setQuitMessage(String quitMessage) {this.quitMessage = quitMessage;}
}
