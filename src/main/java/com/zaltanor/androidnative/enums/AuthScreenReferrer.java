package com.zaltanor.androidnative.enums;

/** Why the lobby asks for the login or registration screen. */
public enum AuthScreenReferrer {
    LOBBY_TOOLBAR, SESSION_EXPIRED, LOBBY_PROMOTION
}
