/*
 * Response envelope whose payload holds a pack and its author.
 */
package com.zenvario.appack.mobile.android.net.response;

public class PackDownloadResponse extends AppkResponse<PackDownloadResponseData>
{
}
