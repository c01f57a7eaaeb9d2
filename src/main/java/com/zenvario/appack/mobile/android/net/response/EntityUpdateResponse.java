/*
 * Response envelope whose payload lists generic entities returned after an update.
 */
package com.zenvario.appack.mobile.android.net.response;

public class EntityUpdateResponse extends AppkResponse<EntityUpdateResponseData>
{
}
