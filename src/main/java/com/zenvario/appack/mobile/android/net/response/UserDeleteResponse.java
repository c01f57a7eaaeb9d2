/*
 * Response envelope typed on Void, so its data can only ever be null.
 */
package com.zenvario.appack.mobile.android.net.response;

public class UserDeleteResponse extends AppkResponse<Void>
{
}
