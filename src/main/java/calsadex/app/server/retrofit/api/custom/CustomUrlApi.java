/*
 * Empty Retrofit service interface that declares no endpoints.
 */
package calsadex.app.server.retrofit.api.custom;

public interface CustomUrlApi
{
}
