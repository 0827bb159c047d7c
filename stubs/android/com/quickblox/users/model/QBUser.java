/*
 * Stand-in for the QuickBlox chat SDK's QBUser, which no registry serves: a chat user's login and
 * password, as the app sets them before signing in to chat.
 */
package com.quickblox.users.model;

public class QBUser {

    private String login;
    private String password;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
