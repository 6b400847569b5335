/*
 * Groups Message lists by state (read, trash and unread), and each list starts empty.
 */
package com.tornevio.entity

import java.util.ArrayList

class AllMessage {
    val readed: List<Message> = ArrayList()
    val trash: List<Message> = ArrayList()
    val unread: List<Message> = ArrayList()
}
