package com.fentavio.market.seller.activity.SetPage;

/**
 * 修改发货地址 打开时不带参数,同新增发货地址页面:选市场,填详细地址,返回时提交
 */
public class ShopSendAddressChangeAct01 extends ShopAddAddressAct01 {
}
