/*
 * Integer result codes for the HTTP layer, client-side states first and then server-reported ones;
 * ApiResponsEntity.call throws an ApiException carrying the code for any value other than SUCC.
 */
package com.tornevio.http;

/**
 * 错误代码
 */
public interface ApiErrorCode {
    public int UNKNOW_ERROR = -1;
    /**
     * This is the only code ApiResponsEntity.call accepts; SUCC_2 (1000) is not treated as success
     * there.
     */
    public int SUCC = 0;

    /**客户端通用状态码**/
    /**无网络**/
    public int ERROR_NO_INTERNET = 0x000B;
    /**未授权**/
    public int ERROR_CLIENT_AUTHORIZED = 0x0001;
    /** 错误的请求参数 **/
    public int ERROR_REQUEST_PARAM = 0x0002;
    /**未认证用户**/
    public int ERROR_USER_AUTHORIZED = 0x0003;
    /**参数校验错误**/
    public int ERROR_PARAM_CHECK = 0x0004;
    /** 其它错误 **/
    public int ERROR_OTHER = 0x000A;

    /**成功**/
    public int SUCC_2 = 1000;

    /**token过期**/
    public int TOKE_ERROR=1001;
    /** 验证码 **/
    public int V_CODE=400000;
    /** 密码错误 **/
    public int PASSWORD_ERROR=0x000B;
    /** 无数据 **/
    public int NODATA=400500;
    /** 未认证 **/
    public int NO_AUTONYM_ERROR=400611;
    /** 认证异常 **/
    public int CHECKING_AUTONYM_ERROR=400612;
    /** 拒绝认证 **/
    public int REFUSE_AUTONYM_ERROR=400613;
}
