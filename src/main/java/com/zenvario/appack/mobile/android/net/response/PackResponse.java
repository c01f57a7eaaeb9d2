/*
 * Response envelope whose payload is a single PackEntity.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.PackEntity;

public class PackResponse extends AppkResponse<PackEntity>
{
}
