/*
 * A mutable holder for a message string set at construction and a second optional string.
 */
package com.tornevio.message

class EventBusMessages(var messages: String) {
    var message: String? = null
}
