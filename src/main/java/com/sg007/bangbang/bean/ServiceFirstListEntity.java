/*
 * Reply whose data is the top-level category list; each entry nests ServiceSecond and then
 * ServiceThree.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 其他维修项：一级分类列表
 */
public class ServiceFirstListEntity extends BaseEntity {

    private List<ServiceFirst> data;

    public List<ServiceFirst> getData() {
        return data;
    }

}
