// Stand-in for the Alibaba IM (OpenIM) SDK: the in-memory message store behind the stand-in's
// conversations. A message sent from one user to another lands in both users' conversation with
// each other, and counts as unread for the receiver until the receiver opens that conversation.
package com.alibaba.mobileim;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class YWConversations {

    static class Message {
        final String from;
        final String text;

        Message(String from, String text) {
            this.from = from;
            this.text = text;
        }
    }

    static class Conversation {
        final String peerId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;

        Conversation(String peerId) {
            this.peerId = peerId;
        }
    }

    private static final Map<String, Map<String, Conversation>> BY_USER = new LinkedHashMap<String, Map<String, Conversation>>();

    private static Conversation conversation(String userId, String peerId) {
        Map<String, Conversation> mine = BY_USER.get(userId);
        if (mine == null) {
            mine = new LinkedHashMap<String, Conversation>();
            BY_USER.put(userId, mine);
        }
        Conversation c = mine.get(peerId);
        if (c == null) {
            c = new Conversation(peerId);
            mine.put(peerId, c);
        }
        return c;
    }

    static synchronized void send(String fromId, String toId, String text) {
        Message message = new Message(fromId, text);
        conversation(fromId, toId).messages.add(message);
        Conversation theirs = conversation(toId, fromId);
        theirs.messages.add(message);
        theirs.unread++;
    }

    /** Opens the conversation: its messages, now all read. */
    static synchronized List<Message> open(String userId, String peerId) {
        Conversation c = conversation(userId, peerId);
        c.unread = 0;
        return new ArrayList<Message>(c.messages);
    }

    static synchronized List<Conversation> list(String userId) {
        Map<String, Conversation> mine = BY_USER.get(userId);
        return mine == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(mine.values());
    }

    static synchronized int unreadCount(String userId) {
        int n = 0;
        for (Conversation c : list(userId)) {
            n += c.unread;
        }
        return n;
    }
}
