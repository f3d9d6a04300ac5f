/*
 * Holds the constants shared by the home office-document card: how many documents a list request
 * asks for, the two page types (receive = 0, send = 1), and the label for each type's tab or title
 * and for its "more" link.
 */
package com.quanodex.xinghuo.manager.frg.newhome.officedoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 公文常量类 <br/>
 * Description:<br/>
 */
public class HomeOfficeDocConstant {

  /**
   * 公文列表最多展示条目数
   */
  protected static final int LIST_MAX_SIZE = 3;

  /**
   * 待办公文
   */
  protected static final int OFFICE_DOC_PAGE_TYPE_RECEIVE = 0;
  /**
   * 发送公文
   */
  protected static final int OFFICE_DOC_PAGE_TYPE_SEND = 1;

  /**
   * 类型名称常量
   */
  @Retention(RetentionPolicy.CLASS)
  protected @interface OfficeDocPageType {

  }

  /**
   * 类型名称，用于标题和TabLayout
   *
   * @param type 类型
   * @return 名称
   */
  protected static String getTypeName(@OfficeDocPageType int type) {
    // Any value other than the two page types falls through the switch and yields null.
    switch (type) {
      case OFFICE_DOC_PAGE_TYPE_RECEIVE:
        return "待办公文";
      case OFFICE_DOC_PAGE_TYPE_SEND:
        return "发送公文";
    }
    return null;
  }

  /**
   * 类型“更多公文”的名称
   *
   * @param type 类型
   * @return 名称
   */
  protected static String getTypeMoreText(@OfficeDocPageType int type) {
    // Both page types share one "more" label, so adding a type means adding it here too or getting
    // null.
    switch (type) {
      case OFFICE_DOC_PAGE_TYPE_RECEIVE:
      case OFFICE_DOC_PAGE_TYPE_SEND:
        return "更多公文";
    }
    return null;
  }

}
