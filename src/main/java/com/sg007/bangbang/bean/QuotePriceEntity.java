/*
 * Reply holding one order quote: its repair items plus base and summed labour and material costs.
 * Every cost field and the item list have setters, so the quote can be edited in place. orderId
 * has neither getter nor setter.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 订单报价返回
 */
public class QuotePriceEntity extends BaseEntity {

    private QuotePrice data;

    public QuotePrice getData() {
        return data;
    }

    /**
     * 报价：维修项及各项合计；整体转成JSON提交修改报价
     */
    public static class QuotePrice {

        /**
         * Has no accessor; it keeps whatever value the object was built with.
         */
        private String orderId; // 订单id
        private List<Repair> repairList;
        /**
         * Totals are stored floats. Nothing here recomputes them from repairList, so code that
         * changes items must also set the totals itself.
         */
        private float costTotal; // 总价
        private float labourCost; // 基础工费
        private float labourCostTotal; // 工费合计
        private float materielCost; // 基础料费
        private float materielCostTotal; // 料费合计

        public List<Repair> getRepairList() {
            return repairList;
        }

        public void setRepairList(List<Repair> repairList) {
            this.repairList = repairList;
        }

        public float getCostTotal() {
            return costTotal;
        }

        public void setCostTotal(float costTotal) {
            this.costTotal = costTotal;
        }

        public float getLabourCost() {
            return labourCost;
        }

        public void setLabourCost(float labourCost) {
            this.labourCost = labourCost;
        }

        public float getLabourCostTotal() {
            return labourCostTotal;
        }

        public void setLabourCostTotal(float labourCostTotal) {
            this.labourCostTotal = labourCostTotal;
        }

        public float getMaterielCost() {
            return materielCost;
        }

        public void setMaterielCost(float materielCost) {
            this.materielCost = materielCost;
        }

        public float getMaterielCostTotal() {
            return materielCostTotal;
        }

        public void setMaterielCostTotal(float materielCostTotal) {
            this.materielCostTotal = materielCostTotal;
        }

    }

}
