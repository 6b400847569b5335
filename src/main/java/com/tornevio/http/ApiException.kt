/*
 * A runtime exception that carries an optional numeric error code and message; the two-argument
 * constructor uses that message as the exception's own message.
 */
package com.tornevio.http

class ApiException : RuntimeException {

    var errorCode: Int = -1
    var errmsg: String? = ""

    constructor(detailMessage: String?) : super(detailMessage) {}

    /**
     * The code defaults to -1 when only the one-argument constructor is used.
     */
    constructor(resultCode: Int, errmsg: String?) : this(getApiExceptionMessage(resultCode,errmsg)) {
        this.errorCode = resultCode
        this.errmsg = errmsg
    }

    companion object {

        private fun getApiExceptionMessage(code: Int,errmsg: String?): String? {
            return errmsg
        }
    }
}
