/*
 * Response envelope whose payload is a LocalUser.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;

public class UserUpdateResponse extends AppkResponse<LocalUser>
{
}
