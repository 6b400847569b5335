/*
 * Checks the test server's API directly, with no screen involved, through a helper that returns
 * only the reply's code field. Each test sends bad requests first, and where it counts the store
 * before and after, that shows nothing was written. It then sends a valid request and reads the
 * result back through the list routes. Texts made unique with System.nanoTime let first{} pick the
 * new record out of data that other tests leave behind.
 */
package com.tornevio.ui.find

import org.junit.Assert.*
import org.junit.Test

/** The server's rules under the find tab: who owns questions and answers, comment targets, paging, routes. */
class FindServerRulesTest : FindTest() {
    /**
     * Sends the form through FindTest's api and returns only the integer code. In every assertion
     * below, 0 is the success code and 1001 is the code for a request sent with no token.
     */
    private fun code(method: String, path: String, token: String?, vararg form: Pair<String, Any>) =
        api(method, path, token, *form)["code"].asInt

    @Test
    fun questionsAndAnswersBelongToTheirAuthors() {
        val before = server.store().questions().size
        assertEquals(1001, code("POST", "questions/create", null, "question" to "谁问的"))
        phone = newUser(login = false)
        val asker = login(phone)
        val askerId = myId()
        // A blank question is rejected with 4, and the unchanged count on the next line shows
        // nothing was stored.
        assertEquals(4, code("POST", "questions/create", asker, "question" to "  "))
        assertEquals(before, server.store().questions().size)
        val q = "谁的问题 ${System.nanoTime()}"
        assertEquals(0, code("POST", "questions/create", asker, "question" to q))
        // first{} throws unless the new question is on the first page of ten, so this test relies
        // on new questions being listed early.
        val item = list("questions?page=1&pagesize=10").map { it.asJsonObject }.first { it["question"].asString == q }
        assertEquals(askerId, item["userId"].asInt)
        assertEquals(phone, item["username"].asString)
        assertEquals(q, list("questions/self/list?page=1&pagesize=10", asker).obj(0)["question"].asString)

        val qid = item["id"].asInt
        phone = newUser(login = false)
        val answerer = login(phone)
        // A user just registered has asked nothing, so its own list is empty.
        assertEquals(0, list("questions/self/list?page=1&pagesize=10", answerer).size())
        assertEquals(1001, code("POST", "questions/answers/create", null, "question_id" to qid, "answer" to "匿名"))
        // 999999 serves as an id the test expects no question to have; the server answers 400500.
        assertEquals(400500, code("POST", "questions/answers/create", answerer, "question_id" to 999999, "answer" to "无题"))
        assertEquals(0, code("POST", "questions/answers/create", answerer, "question_id" to qid, "answer" to "答一句"))
        val answer = list("questions/answers/$qid?page=1&pagesize=10").obj(0)
        assertEquals(myId(), answer["aid"].asInt)
        assertEquals(phone, answer["username"].asString)
        // The question list carries the latest answer's text and an answer count, here 1 after one
        // answer.
        val after = list("questions?page=1&pagesize=10").map { it.asJsonObject }.first { it["id"].asInt == qid }
        assertEquals("答一句", after["answer"].asString)
        assertEquals(1, after["answer_count"].asInt)
    }

    @Test
    fun showCommentRepliesStayOnTheirShow() {
        val token = login()
        val shows = list("shows?page=1&pagesize=2")
        val a = shows.obj(0)["id"].asInt
        val b = shows.obj(1)["id"].asInt
        assertEquals(1001, code("POST", "shows/comments/create", null, "sid" to a, "comment" to "匿名", "target" to 0))
        val top = "顶层 ${System.nanoTime()}"
        assertEquals(0, code("POST", "shows/comments/create", token, "sid" to a, "comment" to top, "target" to 0))
        val topId = server.store().comments().first { it.content == top }.id
        val count = server.store().comments().size
        // A reply must target a comment of the same show and a comment that exists, and it must
        // have text. Each of these three cases gets 4, and the count check below proves none of
        // them was stored.
        assertEquals(4, code("POST", "shows/comments/create", token, "sid" to b, "comment" to "串台", "target" to topId))
        assertEquals(4, code("POST", "shows/comments/create", token, "sid" to a, "comment" to "无主", "target" to 999999))
        assertEquals(4, code("POST", "shows/comments/create", token, "sid" to a, "comment" to "", "target" to topId))
        assertEquals(count, server.store().comments().size)
        assertEquals(0, code("POST", "shows/comments/create", token, "sid" to a, "comment" to "回复", "target" to topId))
        // The reply is not listed on its own: it is nested in the top comment's comment array, and
        // the top item's aid is expected to equal the show id.
        val tree = list("shows/comments/$a?page=1&pagesize=10").map { it.asJsonObject }.first { it["id"].asInt == topId }
        assertEquals("回复", tree["comment"].asJsonArray.obj(0)["content"].asString)
        assertEquals(a, tree["aid"].asInt)
    }

    @Test
    fun listsPageAndRoutesKeepTheirWords() {
        val token = login()
        // Two comments on show 1 make sure its comment list holds at least two entries for the
        // paging checks.
        repeat(2) { api("POST", "shows/comments/create", token, "sid" to 1, "comment" to "再看$it", "target" to 0) }
        for (path in listOf("shows?sort=1&", "questions?", "questions/answers/1?", "shows/comments/1?")) {
            // Page 1 of size 100 is the reference order. Pages 1 and 2 of size 2 must be its first
            // and second pairs; for ids [9,8,7,6,5], that means [9,8] and [7,6].
            val all = api("GET", path + "page=1&pagesize=100")["data"].asJsonObject
            val ids = all["list"].asJsonArray.map { it.asJsonObject["id"].asInt }
            assertTrue(path, ids.size >= 2)
            assertEquals(path, ids.take(2), list(path + "page=1&pagesize=2").map { it.asJsonObject["id"].asInt })
            assertEquals(path, ids.drop(2).take(2), list(path + "page=2&pagesize=2").map { it.asJsonObject["id"].asInt })
            // A page past the end returns an empty list but the same total as the full list.
            val beyond = api("GET", path + "page=99&pagesize=10")["data"].asJsonObject
            assertEquals(path, 0, beyond["list"].asJsonArray.size())
            assertEquals(path, all["total"].asInt, beyond["total"].asInt)
        }
        // Explore routes return a bare array in data, not a paged object.
        assertTrue(api("GET", "shows/explore/list")["data"].isJsonArray)
        assertTrue(api("GET", "questions/explore/list")["data"].isJsonArray)
        // The self lists need a token; without one, each of them answers 1001.
        assertEquals(1001, code("GET", "shows/self/list?page=1&pagesize=10", null))
        assertEquals(1001, code("GET", "questions/answers/self/list?page=1&pagesize=10", null))
        assertEquals(1001, code("GET", "shows/comments/self/list?page=1&pagesize=10", null))
    }
}
