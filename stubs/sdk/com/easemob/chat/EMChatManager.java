// Stand-in for the Easemob chat SDK: the chat client. There is no chat server here: login state,
// conversations and messages live in memory; sending stores the message in its conversation. A
// message saved with notify (how a delivered message arrives) is handed to the registered event
// listeners as a new-message event.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in as the given chat user; the stand-in has no account server to check the password. */
    public synchronized void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The conversation with the given user, created empty on first use. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    /** Stores a message in its conversation; with notify, the event listeners get it as a new message. */
    public void saveMessage(EMMessage message, boolean notify) {
        getConversation(message.getUserName()).addMessage(message);
        if (notify) {
            List<EMEventListener> current;
            synchronized (this) {
                current = new ArrayList<EMEventListener>(listeners);
            }
            for (EMEventListener listener : current) {
                listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
            }
        }
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in its conversation; it fails when no user is logged in. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        saveMessage(message, false);
        if (isConnected()) {
            callback.onSuccess();
        } else {
            callback.onError(-1, "not logged in");
        }
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }
}
