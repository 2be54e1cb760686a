/*
 * Holds the parts of a gift home response: hot gifts, hot games, gift categories and an
 * advertisement block. The ad object nests two lists of advertisements, one under android and one
 * under ios, held by the static ADBean class. HallGameInfo also uses ADBean for its own ad key.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.AdvertisementBean;
import com.brimemex.ptbuskits.storage.bean.CategoryGiftBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.List;

public class GiftHomeBean {
    @Expose
    @SerializedName("hot_gift")
    private List<GiftHotBean> hotGiftList;
    @Expose
    @SerializedName("hot_game")
    private List<GameItemBean> hotGameList;
    @Expose
    @SerializedName("category")
    private List<CategoryGiftBean> categoryList;
    /**
     * The ad key is an object, not an array, so it maps to a single ADBean, which is null if the
     * key is absent.
     */
    @Expose
    @SerializedName("ad")
    private ADBean adBean;

    public List<GiftHotBean> getHotGiftList() {
        return hotGiftList;
    }

    public void setHotGiftList(List<GiftHotBean> hotGiftList) {
        this.hotGiftList = hotGiftList;
    }

    public List<GameItemBean> getHotGameList() {
        return hotGameList;
    }

    public void setHotGameList(List<GameItemBean> hotGameList) {
        this.hotGameList = hotGameList;
    }

    public List<CategoryGiftBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryGiftBean> categoryList) {
        this.categoryList = categoryList;
    }

    public ADBean getAdBean() {
        return adBean;
    }

    public void setAdBean(ADBean adBean) {
        this.adBean = adBean;
    }

    /**
     * Static, so it can be created and referenced as GiftHomeBean.ADBean without an enclosing
     * instance.
     */
    public static class ADBean {
        @Expose
        @SerializedName("android")
        private List<AdvertisementBean> androidADBean;
        @Expose
        @SerializedName("ios")
        private List<AdvertisementBean> iosADBean;

        public void setAndroid(List<AdvertisementBean> androidADBean) {
            this.androidADBean = androidADBean;
        }

        public void setIos(List<AdvertisementBean> iosADBean) {
            this.iosADBean = iosADBean;
        }

        /**
         * Returns only the android list; the ios list is kept apart and read through getIos.
         */
        public List<AdvertisementBean> getAndroid() {
            return androidADBean;
        }

        public List<AdvertisementBean> getIos() {
            return iosADBean;
        }
    }
}
