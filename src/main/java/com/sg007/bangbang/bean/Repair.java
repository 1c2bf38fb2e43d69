/*
 * One quoted repair line with labour and material unit prices and quantities; only the two
 * quantities can be changed after the object is built.
 */
package com.sg007.bangbang.bean;

/**
 * 报价中的维修项
 */
public class Repair {

    private String name; // 项目名称
    private String produceName; // 商品名称
    private float labourPrice; // 工费单价
    private float labourNumber; // 工费数量
    private float materielPrice; // 料费单价
    private float materielNumber; // 料费数量

    public String getName() {
        return name;
    }

    public String getProduceName() {
        return produceName;
    }

    public float getLabourPrice() {
        return labourPrice;
    }

    public float getLabourNumber() {
        return labourNumber;
    }

    public void setLabourNumber(float labourNumber) {
        this.labourNumber = labourNumber;
    }

    public float getMaterielPrice() {
        return materielPrice;
    }

    public float getMaterielNumber() {
        return materielNumber;
    }

    public void setMaterielNumber(float materielNumber) {
        this.materielNumber = materielNumber;
    }

    /**
     * 工费小计：单价 x 数量
     */
    public float getTotalLabour() {
        // A float product, e.g. price 30 and quantity 1.5 give 45.0; this class has no matching
        // method for material.
        return labourPrice * labourNumber;
    }

}
