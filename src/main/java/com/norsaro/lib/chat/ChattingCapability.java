package com.norsaro.lib.chat;

/**
 * One entry of the chat footer's capability panel: its id (the string resource of its label), the
 * label and its icon.
 */
public class ChattingCapability {

    private int id;
    private String capabilityName;
    private int icon;

    public ChattingCapability(int id, String capabilityName, int icon) {
        this.id = id;
        this.capabilityName = capabilityName;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCapabilityName() {
        return capabilityName;
    }

    public int getIcon() {
        return icon;
    }
}
