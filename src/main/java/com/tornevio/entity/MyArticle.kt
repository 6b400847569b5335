/*
 * Wraps a MyArticleItem list with a separate total, which nothing here ties to the list's size.
 */
package com.tornevio.entity

data class MyArticle(
    val list: List<MyArticleItem>,
    val total: Int
)
