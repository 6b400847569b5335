package com.tornevio.eventbus;

/**
 * Payload of the social-login event (BlueBookEventType.LOGIN_SOCIAL_TYPE).
 */
public class AuthorMessage {
}
