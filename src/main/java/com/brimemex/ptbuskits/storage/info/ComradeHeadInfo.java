/*
 * Holds a server item list from server_list and a list of skill strings from skill_list, each
 * filled by Gson through the name in its annotation.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;

import java.util.List;

public class ComradeHeadInfo {

    @Expose
    @SerializedName("server_list")
    private List<ServerItemBean> serverItemBeanList;

    // 技能列表
    @Expose
    @SerializedName("skill_list")
    private List<String> skillList;

    public List<ServerItemBean> getServerItemBeanList() {
        return serverItemBeanList;
    }

    /**
     * The parameter is named gameBeanList, yet it replaces the server_list items.
     */
    public void setServerItemBeanList(List<ServerItemBean> gameBeanList) {
        this.serverItemBeanList = gameBeanList;
    }

    public List<String> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<String> skillList) {
        this.skillList = skillList;
    }
}
