// Stand-in for the video SDK's ChatUser: a type its callers only pass on.
package com.brameren.chat;

public final class ChatUser {}
