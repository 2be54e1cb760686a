/*
 * Holds a server item list from server_list and option strings from option_list, the same layout
 * as AccountHeadInfo but a separate type.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;

import java.util.List;

public class InviteHeadInfo {

    @Expose
    @SerializedName("server_list")
    private List<ServerItemBean> serverItemBeanList;

    @Expose
    @SerializedName("option_list")
    private List<String> optionList;

    public List<ServerItemBean> getServerItemBeanList() {
        return serverItemBeanList;
    }

    /**
     * Although the parameter is named gameBeanList, it sets the server_list items.
     */
    public void setServerItemBeanList(List<ServerItemBean> gameBeanList) {
        this.serverItemBeanList = gameBeanList;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }
}
