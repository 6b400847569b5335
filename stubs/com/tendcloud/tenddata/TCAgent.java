/*
 * Stand-in for the TalkingData analytics SDK (not served by any registry here; the analytics
 * service is not rebuilt): nothing is sent. It keeps the page being shown and the account of the
 * latest login or registration.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {
    private static volatile String currentPage;
    private static volatile String accountId;
    private static volatile TDAccount.AccountType accountType;

    private TCAgent() {
    }

    public static void onPageStart(Context context, String pageName) {
        currentPage = pageName;
    }

    public static void onPageEnd(Context context, String pageName) {
        currentPage = null;
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        TCAgent.accountId = accountId;
        accountType = type;
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        TCAgent.accountId = accountId;
        accountType = type;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static TDAccount.AccountType getAccountType() {
        return accountType;
    }
}
