package org.bukkit.event.player;

/**
 * Stand-in for Bukkit's PlayerJoinEvent: the server shows the join message unless it is null.
 */
public class PlayerJoinEvent {

    private String joinMessage;

    public PlayerJoinEvent(String joinMessage) {
        this.joinMessage = joinMessage;
    }

    public String getJoinMessage() {return joinMessage;}
    public void setJoinMessage(String joinMessage) {this.joinMessage = joinMessage;}
}
