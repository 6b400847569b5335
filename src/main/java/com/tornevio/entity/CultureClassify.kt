package com.tornevio.entity

/**
 * 创作者分类
 */
class CultureClassify (val fid: Int,
                       val id: Int,
                       val name: String)
