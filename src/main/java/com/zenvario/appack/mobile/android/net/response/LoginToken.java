/*
 * Response envelope whose payload carries a login token string.
 */
package com.zenvario.appack.mobile.android.net.response;

public class LoginToken extends AppkResponse<LoginTokenData>
{
}
