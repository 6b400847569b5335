package com.tornevio.ui.culture

import com.tornevio.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The server's follow rules (users/attention) and the lists they feed. */
class FollowRulesTest : AppTest() {
    @Test
    fun followRules() {
        val (me, token) = freshUser()
        fun follow(focus: Int, state: Int, t: String? = token) = api("POST", "users/attention", t, "focus" to focus, "state" to state)["code"].asInt
        fun fans(id: Int) = api("GET", "members/basics", token, "member_id" to id)["data"].asJsonObject["follower_count"].asInt
        val before = fans(13)

        // Following twice keeps one follow; unfollowing what is not followed changes nothing.
        assertEquals(0, follow(13, 0))
        assertEquals(0, follow(13, 0))
        assertEquals(before + 1, fans(13))
        assertEquals(listOf(13), followed(me))
        assertEquals(0, follow(14, 1))
        assertEquals(listOf(13), followed(me))
        assertEquals(1, api("GET", "members/attention", token)["data"].asJsonObject["total"].asInt)
        // Refused: oneself, an unknown user, a bad state, no login.
        assertNotEquals(0, follow(me, 0))
        assertNotEquals(0, follow(99999, 0))
        assertNotEquals(0, follow(15, 2))
        assertEquals(1001, follow(15, 0, null))
        assertEquals(listOf(13), followed(me))

        // The feed holds the followed authors' articles only, newest first; unfollowing empties it.
        val feed = api("GET", "articles/attention/list", token, "pagesize" to 100)["data"].asJsonObject["list"].asJsonArray
        val own = api("GET", "articles/authors/list", token, "author_id" to 13, "pagesize" to 100)["data"].asJsonArray
        assertEquals(own.map { it.asJsonObject["id"].asInt }, feed.map { it.asJsonObject["id"].asInt })
        assertEquals(setOf(13), feed.map { it.asJsonObject["author_id"].asInt }.toSet())
        assertEquals(0, follow(13, 1))
        assertEquals(before, fans(13))
        assertEquals(0, api("GET", "articles/attention/list", token)["data"].asJsonObject["total"].asInt)
    }
}
