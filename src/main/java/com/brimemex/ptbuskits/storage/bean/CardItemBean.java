/*
 * Holds one card's id, name, URL, picture and recruit count, read from the JSON keys card_id,
 * card_name, card_url, card_pic and card_recruit. It also defines an ordering and an equality for
 * sorting and set membership. compareTo sorts by recruit and breaks ties with hashCode. equals and
 * hashCode both use id, recruit, name and pic but not the URL, so two beans that differ only in
 * URL are equal.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardItemBean implements Comparable {
    @Expose
    @SerializedName("card_id")
    private String id;
    @Expose
    @SerializedName("card_name")
    private String name;
    @Expose
    @SerializedName("card_url")
    private String card_url;
    @Expose
    @SerializedName("card_pic")
    private String pic;
    @Expose
    @SerializedName("card_recruit")
    private int recruit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return card_url;
    }

    public void setUrl(String url) {
        this.card_url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getRecruit() {
        return recruit;
    }

    public void setRecruit(int recruit) {
        this.recruit = recruit;
    }

    @Override
    public int compareTo(Object another) {
        CardItemBean anotherBean = (CardItemBean) another;
        // Sorts ascending by recruit: recruit 3 against 5 gives -2, so the first card sorts before
        // the second.
        int minus = this.recruit - anotherBean.getRecruit();
        if (minus == 0) {
            // A tie on recruit falls back to hashCode, so cards that are not equal do not compare
            // as 0; equal cards share a hashCode and still return 0.
            minus = Integer.compare(this.hashCode(), anotherBean.hashCode());
        }
        return minus;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardItemBean)) return false;

        CardItemBean that = (CardItemBean) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (recruit != that.recruit) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (pic != null ? !pic.equals(that.pic) : that.pic != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = recruit;
        // Uses the usual 31-multiplier fold over the same fields that equals compares, with a null
        // name or pic contributing 0.
        result = 31 * result + id.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        return result;
    }
}
