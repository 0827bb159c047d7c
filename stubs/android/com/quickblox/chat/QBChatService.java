/*
 * Stand-in for the QuickBlox SDK's QBChatService, which no registry serves: the chat of the app's
 * run, kept in memory. Its sign-in is a plain one: it takes any non-empty login and password and
 * gives each login a chat id of its own. A dialog is the same for the same two users; its messages
 * are those sent in it that asked to be kept in history. Requests answer on the main thread, after
 * the caller's turn, as the SDK's do.
 */
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionListener;

public class QBChatService {

    private static QBChatService instance;
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    private final Map<String, Integer> chatIds = new HashMap<>();
    private final Map<String, List<QBChatMessage>> history = new HashMap<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final QBPrivateChatManager privateChatManager = new QBPrivateChatManager(this);
    private final QBMessageStatusesManager messageStatusesManager = new QBMessageStatusesManager();
    private Integer userId;

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    public synchronized void login(QBUser user, final QBEntityCallback callback) {
        if (TextUtils.isEmpty(user.getLogin()) || TextUtils.isEmpty(user.getPassword())) {
            answerError(callback, "Chat login and password must not be empty");
            return;
        }
        // Chat ids count up from 1 in order of first sign-in: the first new login gets 1 and the
        // next gets 2. Since they live only in memory, they start over on each run, unlike
        // QuickBlox's user ids, which its server issues and keeps.
        if (!chatIds.containsKey(user.getLogin())) {
            chatIds.put(user.getLogin(), chatIds.size() + 1);
        }
        userId = chatIds.get(user.getLogin());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public synchronized void logout() {
        userId = null;
        privateChatManager.closeChats();
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosed();
        }
    }

    public synchronized boolean isLoggedIn() {
        return userId != null;
    }

    synchronized Integer getUserId() {
        return userId;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public QBPrivateChatManager getPrivateChatManager() {
        return privateChatManager;
    }

    public QBMessageStatusesManager getMessageStatusesManager() {
        return messageStatusesManager;
    }

    /** The dialog's kept messages, sorted by the time they were sent, as the builder asks. */
    public static void getDialogMessages(QBDialog dialog, QBRequestGetBuilder builder,
            QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        ArrayList<QBChatMessage> messages;
        synchronized (getInstance()) {
            List<QBChatMessage> kept = getInstance().history.get(dialog.getDialogId());
            messages = new ArrayList<>(kept != null ? kept : Collections.<QBChatMessage>emptyList());
        }
        Collections.sort(messages, new Comparator<QBChatMessage>() {
            @Override
            public int compare(QBChatMessage a, QBChatMessage b) {
                return Long.compare(a.getDateSent(), b.getDateSent());
            }
        });
        // Only a descending sort on date_sent reverses the list. Any other field named in sortDesc
        // is ignored, so the messages stay oldest first, whereas QuickBlox's server sorts on the
        // field named.
        if ("date_sent".equals(builder.getSortDescField())) {
            Collections.reverse(messages);
        }
        answer(callback, new ArrayList<>(messages.subList(0, Math.min(builder.getPagesLimit(), messages.size()))));
    }

    /** The id of the dialog of these two users: the same whichever of them asks. */
    static String dialogId(int one, int other) {
        int[] users = {one, other};
        Arrays.sort(users);
        return users[0] + "-" + users[1];
    }

    synchronized void keep(QBChatMessage message) {
        List<QBChatMessage> kept = history.get(message.getDialogId());
        if (kept == null) {
            kept = new ArrayList<>();
            history.put(message.getDialogId(), kept);
        }
        kept.add(message);
    }

    static <T> void answer(final QBEntityCallback<T> callback, final T result) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, new Bundle());
            }
        });
    }

    static void answerError(final QBEntityCallback<?> callback, final String error) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Collections.singletonList(error));
            }
        });
    }
}
