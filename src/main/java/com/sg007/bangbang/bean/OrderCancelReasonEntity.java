/*
 * Reply carrying the list of order cancel reasons, each with a code, a display name and a
 * changeable selection status.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 取消订单的理由列表
 */
public class OrderCancelReasonEntity extends BaseEntity {

    private List<OrderCancelReason> data;

    public List<OrderCancelReason> getData() {
        return data;
    }

    /**
     * 取消理由，status 1 为已选
     */
    public static class OrderCancelReason {

        private String code;
        private String name;
        private int status;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter here, so the selection mark can be changed locally on the received
         * objects.
         */
        public void setStatus(int status) {
            this.status = status;
        }

    }

}
