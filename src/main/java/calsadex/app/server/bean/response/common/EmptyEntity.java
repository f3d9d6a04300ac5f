/*
 * Declares no fields or methods; everything comes from BaseErrorEntity.
 */
package calsadex.app.server.bean.response.common;

public class EmptyEntity extends BaseErrorEntity
{
}
