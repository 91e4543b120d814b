/*
 * Fixes the page-grid base type to live chat items without adding members.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.base.BaseCurPageGrid;

public class ChatCurPageGrid extends BaseCurPageGrid<LiveChatItemInfo> {


}
