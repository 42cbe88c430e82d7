package com.velralio.utils;

/**
 * Share state shared by the web pages and the share screens.
 */
public class ShareUtils {
    /** Where the running WeChat share goes: 0 a chat, otherwise the moments. */
    public static int isShareToFriendOrLine = 0;
}
