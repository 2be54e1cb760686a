/*
 * Lists the event kinds that an EventMessage's type field can hold, one constant per kind.
 */
package com.brimemex.ptbuskits.eventbus;

public enum EventType {

    //邀请码
    INVITE_ENROLL,

    ENTER_GAME_TAB,

    //礼包分类
    GIFT_CATEGORY_SELECT,

    REFRESH_MY_SUB,

    //退出登录刷新
    LOGOUT_REFRESH,

    REFRESH_HALL_SUB,

    //礼包领取列表刷新
    COLLECT_LIST_REFRESH,

    //无效化礼包筛选
    GIFT_FILTER_DISABLE,
}
