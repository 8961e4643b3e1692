package com.selnevio.eleven.utils;

/**
 * The voice helper a chat screen may hold; ChatActivity keeps its own under the same name.
 */
public class ChatHelper {
}
