/*
 * Collects everything the JSON returns for one game: its basic details, lists of services,
 * instances, articles, hot articles, strategy entries, tags, gifts and recommended games, plus
 * values such as float_status and show_launcher. Gson fills the annotated fields. On first use,
 * getGameDetail folds nine of the scalar fields into one GameDetailBean and keeps it. The other
 * getters return the parsed lists and strings as they are, or null when a key was absent.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.GameArticleBean;
import com.brimemex.ptbuskits.storage.bean.GameDetailBean;
import com.brimemex.ptbuskits.storage.bean.GameInstanceBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.bean.GameServiceBean;
import com.brimemex.ptbuskits.storage.bean.StratSubItemBean;
import com.brimemex.ptbuskits.ui.gift.GiftBean;

import java.util.List;

public class GameHomeInfo {
    /**
     * Stored as a String under the key float_status, though the field is named float_state.
     */
    @Expose
    @SerializedName("float_status")
    public String float_state;
    /**
     * Starts as an empty string, so it stays "" rather than null when show_launcher is missing
     * from the JSON.
     */
    @Expose
    @SerializedName("show_launcher")
    public String show_launcher="";

    @Expose
    @SerializedName("appid")
    private String appid;
    @Expose
    @SerializedName("game_id")
    private String id;
    @Expose
    @SerializedName("game_name")
    private String name;
    @Expose
    @SerializedName("game_pic")
    private String pic;
    /**
     * A float, so a missing game_rate leaves it at 0.0.
     */
    @Expose
    @SerializedName("game_rate")
    private float rate;
    @Expose
    @SerializedName("article_total")
    private String artTotal;
    @Expose
    @SerializedName("gift_list")
    private List<GiftBean> giftList;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("game_icon")
    private String icon;
    @Expose
    @SerializedName("last_id")
    private String lastId;
    @Expose
    @SerializedName("fid")
    private String fid;
    @Expose
    @SerializedName("game_subed")
    private String subed;
    @Expose
    @SerializedName("game_url")
    private String url;
    @Expose
    @SerializedName("game_version")
    private String version;
    @Expose
    @SerializedName("game_size")
    private String size;

    @Expose
    @SerializedName("service")
    private List<GameServiceBean> serviceList;

    @Expose
    @SerializedName("instance")
    private List<GameInstanceBean> instanceList;

    /**
     * article and hot_article both hold GameArticleBean lists. This one comes from the article key
     * and is read through getArticleList; the other comes from hot_article and is read through
     * getHotArticlelist.
     */
    @Expose
    @SerializedName("article")
    private List<GameArticleBean> articleList;

    @Expose
    @SerializedName("stratlist")
    private List<StratSubItemBean> stratList;
    @Expose
    @SerializedName("hot_article")
    private List<GameArticleBean> articlelist;
    @Expose
    @SerializedName("game_recommend")
    private List<GameItemBean> gameRecommends;

    @Expose
    @SerializedName("strat_tag_list")
    private List<StratSubItemBean> stratTagList;

    private GameDetailBean gameDetail;

    /**
     * Builds the bean once from id, name, icon, pic, artTotal, packageName, rate, size and
     * version, then returns that same instance on every call. Later calls to setPackageName do not
     * change it, and setGameDetail replaces it outright.
     */
    public GameDetailBean getGameDetail() {
        if (gameDetail == null) {
            gameDetail = new GameDetailBean(id, name, icon, pic, artTotal, packageName, rate, size, version);
        }
        return gameDetail;
    }

    public void setGameDetail(GameDetailBean gameDetail) {
        this.gameDetail = gameDetail;
    }

    public List<GameServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<GameServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public List<GameInstanceBean> getInstanceList() {
        return instanceList;
    }

    public void setInstanceList(List<GameInstanceBean> instanceList) {
        this.instanceList = instanceList;
    }

    public List<GameArticleBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<GameArticleBean> articleList) {
        this.articleList = articleList;
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    public List<StratSubItemBean> getStratTagList() {
        return stratTagList;
    }

    public List<StratSubItemBean> getStratList() {
        return stratList;
    }

    public List<GameArticleBean> getHotArticlelist() {
        return articlelist;
    }

    public List<GameItemBean> getGameRecommends() {
        return gameRecommends;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * The lower-case f in getfId and setfId maps to the fid key.
     */
    public String getfId() {
        return fid;
    }

    public void setfId(String fId) {
        this.fid = fId;
    }

    public String getSubed() {
        return subed;
    }

    public void setSubed(String subbed) {
        this.subed = subbed;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }
}
