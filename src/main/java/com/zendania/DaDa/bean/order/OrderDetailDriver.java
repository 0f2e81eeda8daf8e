/*
 * Pairs a driver's trip with the passenger orders on it as a Serializable bean whose setters store
 * the given references directly.
 */
package com.zendania.DaDa.bean.order;

import com.zendania.DaDa.bean.model.carpool_info;
import com.zendania.DaDa.bean.model.order_info;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: OrderDetailDriver.java
 * @Description: 车主订单详情
 *
 */
public class OrderDetailDriver implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Typed carpool_info, not the pool_info bean, despite the field name.
     */
    private carpool_info pool_info;                //车主行程信息
    private List<order_info> orders;               //对应乘客订单
    public carpool_info getPool_info() {
        return pool_info;
    }

    public void setPool_info(carpool_info pool_info) {
        this.pool_info = pool_info;
    }

    public List<order_info> getOrders() {
        return orders;
    }

    public void setOrders(List<order_info> orders) {
        this.orders = orders;
    }

}
