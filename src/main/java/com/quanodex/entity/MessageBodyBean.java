/*
 * Carries message ids either with one shared endpoint or as endpoint-and-id pairs in IdItem
 * entries.
 */
package com.quanodex.entity;

import java.util.List;

public class MessageBodyBean {
	public int endpoint;
	public List<String> messageIds;

	public List<IdItem> endpointList;

	public class IdItem{
		public int endpoint;
		public String id;
	}
}
