package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One step of a repair order's track: the state it reached, what happened and when.
 */
public class RepairTrackSingle {

    public int status;
    public String statusName;
    public String content;
    public String time;

    @Override
    public String toString() {
        return "RepairTrackSingle{" +
                "status=" + status +
                ", statusName='" + statusName + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
