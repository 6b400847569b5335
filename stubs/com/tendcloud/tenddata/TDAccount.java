/*
 * Stand-in for the TalkingData analytics SDK (not served by any registry here): the account kinds
 * the app reports.
 */
package com.tendcloud.tenddata;

public final class TDAccount {
    private TDAccount() {
    }

    public enum AccountType {
        REGISTERED, WEIXIN
    }
}
