/*
 * Maps a game hall response: a last_id string, an advertisement block shaped like
 * GiftHomeBean.ADBean, a list of images and a list of games.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.List;

public class HallGameInfo {

    @Expose
    @SerializedName("last_id")
    public String last_id;

    /**
     * Reuses the ad layout from GiftHomeBean, so both responses share the android and ios
     * advertisement lists.
     */
    @Expose
    @SerializedName("ad")
    private GiftHomeBean.ADBean adBean;

    @Expose
    @SerializedName("image_list")
    private List<GameImageBean> image_list;
    // 游戏列表
    @Expose
    @SerializedName("game_list")
    private List<GameItemBean> game_list;

    public List<GameItemBean> getGameList() {
        return game_list;
    }

    public void setGameList(List<GameItemBean> game_list) {
        this.game_list = game_list;
    }

    /**
     * Returns the image_list entries, and setTopGameList writes that same field.
     */
    public List<GameImageBean> getTopGameList() {
        return image_list;
    }

    public void setTopGameList(List<GameImageBean> topGameList) {
        this.image_list = topGameList;
    }

    public GiftHomeBean.ADBean getAdBean() {
        return adBean;
    }

    public void setAdBean(GiftHomeBean.ADBean adBean) {
        this.adBean = adBean;
    }
}
