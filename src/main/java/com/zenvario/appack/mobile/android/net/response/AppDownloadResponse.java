/*
 * Response envelope whose payload is an AppDownloadResponseData holding app entries.
 */
package com.zenvario.appack.mobile.android.net.response;

public class AppDownloadResponse extends AppkResponse<AppDownloadResponseData>
{
}
