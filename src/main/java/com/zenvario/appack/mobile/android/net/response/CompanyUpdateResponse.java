/*
 * Response envelope whose payload is a single CompanyEntity.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.CompanyEntity;

public class CompanyUpdateResponse extends AppkResponse<CompanyEntity>
{
}
