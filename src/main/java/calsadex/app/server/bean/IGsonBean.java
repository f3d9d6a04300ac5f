/*
 * Empty marker interface implemented by the request and response beans; it declares no methods.
 */
package calsadex.app.server.bean;

public interface IGsonBean {
}
