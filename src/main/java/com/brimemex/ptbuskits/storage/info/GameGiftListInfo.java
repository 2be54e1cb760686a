/*
 * Gathers a page of gift items from gift_list and a last_id string; both fields are public, and
 * only the list has accessors.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.GameGiftBean;

import java.util.List;

public class GameGiftListInfo {

    /**
     * Read from the key last_id, which matches the field name.
     */
    @Expose
    public String last_id;

    // 礼包列表
    @Expose
    @SerializedName("gift_list")
    public List<GameGiftBean> gameGiftBeanList;

    public List<GameGiftBean> getGameGiftBeanList() {
        return gameGiftBeanList;
    }

    public void setGameGiftBeanList(List<GameGiftBean> gameGiftBeanList) {
        this.gameGiftBeanList = gameGiftBeanList;
    }
}
