/*
 * Holds a user record as mutable properties with no methods, defaulting numbers to 0 and
 * everything else to null. Several facts appear twice, once in snake_case and once in camelCase,
 * and nothing here keeps the two copies in step. Most fields are typed Any?, so callers must check
 * or cast before use.
 */
package com.tornevio.entity

class User {
        var account_id: Long = 0
        var auth_fail_reason: Any? = null
        var auth_flag: Long = 0
        var avatar: Any? = null
        var birthday: Any? = null
        var company: Any? = null
        var create_by: Long = 0
        var create_time: Long = 0
        var delete_by: Long = 0
        var delete_flag: Long = 0
        var delete_time: Long = 0
        var email: Any? = null
        var gender: Long = 0
        var hipass_login_serial: Any? = null
        var homeAddrDetail: Any? = null
        var id: Long = 0
        /**
         * idCard, idCardBack and idCardFront have snake_case twins below; writing one leaves its
         * twin unchanged.
         */
        var idCard: Any? = null
        var idCardBack: Any? = null
        var idCardFront: Any? = null
        var id_card: Any? = null
        var id_card_back: Any? = null
        var id_card_front: Any? = null
        var mobile: String? = null
        var name: Any? = null
        var nickname: String? = null
        var position: Any? = null
        /**
         * realNameStatus and realNameUnpassReason duplicate real_name_status and
         * real_name_unpass_reason.
         */
        var realNameStatus: Long = 0
        var realNameUnpassReason: Any? = null
        var real_name_status: Long = 0
        var real_name_unpass_reason: Any? = null
        var shell_count: Long = 0
        var signature: Any? = null
        var synopsis: Any? = null
        var token: String? = null
        /**
         * tokenTime and token_time are separate copies.
         */
        var tokenTime: Long = 0
        var token_time: Long = 0
        var trueName: Any? = null
        var update_by: Long = 0
        var update_time: Long = 0
}
