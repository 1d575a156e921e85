/*
 * A mutable bean for a chat message that holds only primitives, strings and one enum value. A new
 * instance starts as type INVALID with sendState 2. Everything else is zero or null until a setter
 * fills it in. Nothing here ties fields to a type: a LOCATION message still carries the path
 * fields, and other kinds still carry latitude and longitude.
 */
package com.norsaro.lib.chat;

/**
 * One row of the chat list: a message as the chat screen shows it. The id is the local database
 * row, msgId the id the message carries on the wire.
 */
public class ChattingMessage implements Cloneable {

    /**
     * Each kind carries an explicit code instead of relying on ordinal(). Reordering the constants
     * therefore leaves the stored numbers unchanged, though adding one needs a fresh code.
     */
    public enum ChattingMessageType {
        INVALID(0), TEXT(1), IMAGE(2), AUDIO(3), FILE(4), VIDEO(5), LOCATION(6), TIP(7);

        private final int value;

        ChattingMessageType(int value) {
            this.value = value;
        }

        /**
         * The data type code that the message store keeps for this kind (1 text to 6 location).
         */
        public int getValue() {
            return value;
        }
    }

    private int id;
    private String msgId;
    private String message;
    /**
     * Defaulting to INVALID rather than null means getType() returns a value before setType is
     * called, so a switch on it does not throw.
     */
    private ChattingMessageType type = ChattingMessageType.INVALID;
    private String localPath;
    private String remotePath;
    private String sender;
    private String senderId;
    private String receiver;
    private String receiverId;
    /**
     * Starts at 2, so a freshly built message counts as sending until setSendState records the
     * outcome.
     */
    private int sendState = 2;
    private long sendTime;
    private String dataPath;
    private String recLogin;
    /**
     * Latitude and longitude stay 0.0 unless set, including for every kind that is not LOCATION.
     */
    private double latitude;
    private double longitude;
    private String fileName;
    private String localAvatar;

    /**
     * These three are public fields with no accessors, so callers read and write them directly.
     */
    public int backgroundResId;
    public String strExtData;
    public boolean showMessageTime;

    public ChattingMessage() {
    }

    /**
     * Object.clone copies every field, and the class declares Cloneable, so the
     * CloneNotSupportedException is never thrown. Strings and enum constants are shared but
     * immutable, so changing the copy never changes the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ChattingMessageType getType() {
        return type;
    }

    public void setType(ChattingMessageType type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * 0 failed, 1 sent, 2 sending (a new message is sending until the server's answer).
     */
    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setRecLogin(String recLogin) {
        this.recLogin = recLogin;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }
}
