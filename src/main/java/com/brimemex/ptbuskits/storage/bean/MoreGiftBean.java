package com.brimemex.ptbuskits.storage.bean;

/**
 * One entry of the "gift_list" array in the unused MoreGiftListInfo; nothing reads its values.
 */
public class MoreGiftBean {
}
