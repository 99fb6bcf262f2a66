/*
 * Holds one repair record shown on a card: company and merchant names, contact name and telephone,
 * content, remark, an images string, creation time, id, score and status. The fields are public
 * and are also exposed through getters, and through setters that return this so calls can be
 * chained. RepairsListActivity binds createTime, merchantName, contactName, telephone and status
 * to each card.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard;

public class SwipeCardBean {
    public String companyName;
    public String contactName;
    public String content;
    public String createTime;
    public String id;
    /**
     * All images for the record are held in this one String.
     */
    public String images;
    public String merchantName;
    public String remark;
    public int score;
    /**
     * RepairsListActivity shows the card's status icon only when this equals 1.
     */
    public int status;
    public String telephone;

    /**
     * Takes all eleven values in declaration order; String arguments may be null and toString then
     * prints them as null.
     */
    public SwipeCardBean(String companyName, String contactName, String content, String createTime, String id, String images, String merchantName, String remark, int score, int status, String telephone) {
        this.companyName = companyName;
        this.contactName = contactName;
        this.content = content;
        this.createTime = createTime;
        this.id = id;
        this.images = images;
        this.merchantName = merchantName;
        this.remark = remark;
        this.score = score;
        this.status = status;
        this.telephone = telephone;
    }

    public int getScore() {
        return score;
    }

    /**
     * Returns this, so setters chain, e.g. bean.setScore(5).setStatus(1).
     */
    public SwipeCardBean setScore(int score) {
        this.score = score;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public SwipeCardBean setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getContactName() {
        return contactName;
    }

    public SwipeCardBean setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SwipeCardBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public SwipeCardBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getId() {
        return id;
    }

    public SwipeCardBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getImages() {
        return images;
    }

    public SwipeCardBean setImages(String images) {
        this.images = images;
        return this;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public SwipeCardBean setMerchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public SwipeCardBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public SwipeCardBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public SwipeCardBean setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    /**
     * Field order here differs from declaration order, with id printed second; strings are quoted
     * and the ints are not. RepairsListActivity logs this when a card is removed.
     */
    @Override
    public String toString() {
        return "{" +
                "companyName='" + companyName + '\'' +
                ", id='" + id + '\'' +
                ", contactName='" + contactName + '\'' +
                ", status=" + status +
                ", telephone='" + telephone + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", remark='" + remark + '\'' +
                ", images='" + images + '\'' +
                ", score=" + score +
                '}';
    }
}
