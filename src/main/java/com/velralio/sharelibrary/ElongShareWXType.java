package com.velralio.sharelibrary;

/**
 * Where a WeChat share goes: a chat, or the moments (circle of friends).
 */
public enum ElongShareWXType {
    SHARE_2_SESSION,
    SHARE_2_CIRCLE_OF_FRIENDS
}
