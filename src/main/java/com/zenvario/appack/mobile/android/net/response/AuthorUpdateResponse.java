/*
 * Response envelope whose payload is an AuthorEntity.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.AuthorEntity;

public class AuthorUpdateResponse extends AppkResponse<AuthorEntity>
{
}
