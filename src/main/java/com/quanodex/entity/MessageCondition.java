/*
 * Response wrapper whose data holds a HomeMessage list and paging numbers. Only the message list
 * has a getter; the page fields are public.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * 消息列表返回数据
 */
public class MessageCondition extends EduCommResponse {
	
	/**
	 * Defaults to null, so check it before calling getMessageList.
	 */
	public Data data;
	
	public class Data {
		private List<HomeMessage> messageList;
		private Page page;
		
		public List<HomeMessage> getMessageList(){
			return messageList;
		}
	}

    public class Page {
        public int pageSize;
        public int pageNo;
        public int nextPage;
        public int totalCount;
    }
}
