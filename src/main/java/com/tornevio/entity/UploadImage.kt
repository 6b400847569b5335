/*
 * Holds a response code, a message and a data string.
 */
package com.tornevio.entity

class UploadImage(var code: Int,var message: String,var data: String) {
}
