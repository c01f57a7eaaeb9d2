/*
 * Response envelope whose payload is a list of PackEntity records.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.PackEntity;

import java.util.List;

public class UserPacksDownloadResponse extends AppkResponse<List<PackEntity>>
{
}
