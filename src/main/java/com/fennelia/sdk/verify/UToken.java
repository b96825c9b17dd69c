/*
 * Holds the result of a login verification: success flag, user IDs and names, token, extension,
 * plus a suid or an untyped extra value. The no-argument constructor marks failure and leaves
 * every other field at its default, while both argument constructors set suc to true. They differ
 * only in the last parameter: a String argument goes to suid, any other static type to others.
 */
package com.fennelia.sdk.verify;

public class UToken {
    private String extension;
    private String      sdkUserID;
    private String      sdkUsername;
    private boolean     suc;
    private String      suid;
    private String      token;
    private int         userID;
    private String      username;
    private Object      others;

    /**
     * Fields stay null or 0, so callers check isSuc() before reading the token or IDs.
     */
    public UToken() {
        this.suc = false;
    }

    /**
     * Chosen when the last argument's static type is not String; suid stays null.
     */
    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token, String extension, Object others) {
        this.userID         = userID;
        this.sdkUserID      = sdkUserID;
        this.username       = username;
        this.sdkUsername    = sdkUsername;
        this.token          = token;
        this.extension      = extension;
        this.suc            = true;
        this.setOthers(others);
    }

    /**
     * A String last argument picks this overload because String is more specific than Object;
     * others stays null.
     */
    public UToken(int userID,
                  String sdkUserID,
                  String username,
                  String sdkUsername,
                  String token,
                  String extension,
                  String suid) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.suc = true;
        this.suid = suid;
    }

    public String getExtension() {
        return this.extension;
    }
    public Object getOthers() {
        return this.others;
    }
    public String getSdkUserID() {
        return this.sdkUserID;
    }
    public String getSdkUsername() {
        return this.sdkUsername;
    }
    public String getSuid() {
        return this.suid;
    }
    public String getToken() {
        return this.token;
    }
    public int getUserID() {
        return this.userID;
    }
    public String getUsername() {
        return this.username;
    }

    public boolean isSuc() {
        return this.suc;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }
    public void setOthers(Object others) {
        this.others = others;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }
    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }
    /**
     * The flag can be changed apart from the data fields, so true alone does not show they are
     * filled.
     */
    public void setSuc(boolean suc) {
        this.suc = suc;
    }
    public void setSuid(String suid) {
        this.suid = suid;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUserID(int userID) {
        this.userID = userID;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}
