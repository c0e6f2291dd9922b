// Stand-in for the Easemob chat SDK: SDK configuration; holds the address of the chat file server,
// against which relative attachment URLs are resolved.
package com.easemob.chat;

public class EMChatConfig {
    private static final EMChatConfig instance = new EMChatConfig();
    private String storageUrl;

    public static EMChatConfig getInstance() {
        return instance;
    }

    public String getStorageUrl() {
        return storageUrl;
    }
}
