/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.quanodex.xinghuo.manager.entity;

public class EmailMessageEntity {
}
