/*
 * Builds the seller app's server addresses as static strings and also holds a few mutable global
 * request values. Every address is composed once, at class initialization, from initUrl, which
 * comes from the system property market.url or a built-in default. Three prefixes branch from it:
 * URL for seller paths, buyerURL for buyer and shared paths, and newURL for the v1 root. Because
 * the strings are concatenated only once, assigning a new initUrl later leaves every derived
 * address unchanged.
 */
package com.fentavio.market.seller.activity.util;

/**
 * Static initializers run in textual order, so initUrl must stay declared above every field built
 * from it, and each prefix must likewise come before its first use.
 */
public class NetURL {
    //商户端
    public static String initUrl = System.getProperty("market.url", "https://www.seller-market.example/");
    /**
     * No separator is inserted between the parts, so a market.url value must carry its own
     * trailing slash; URL01longin is then the host root, plus app-market-api/v1/seller/, plus
     * login.
     */
    public static String URL = initUrl + "app-market-api/v1/seller/";

    public static String URL01longin = URL + "login";      //登陆

    /**
     * URL02realnamecard further down resolves to this same validate path.
     */
    public static String URL02validate = URL + "validate";     //获取验证码

    public static String URL03balance = URL + "balance";       //获取账户余额

    public static String URL04prdunitList = URL + "prdunit/list";  //获取商品单位列表

    public static String URL05publish = URL + "publish";          //商品发布

    public static String URL06billList = URL + "bill/list";    //获取流水列表

    public static String URL07billMonth = URL + "bill/month"; //获取月结流水信息

    public static String URL08billDetail = URL + "bill/detail";//获取月结流水详情

    public static String URL09orderList = URL + "order/list"; //订单列表（当月的网络订单）

    public static String URL10orderDetail = URL + "order/detail";//网络订单明细

    public static String URL12productDelete = URL + "product/delete";//删除商品

    public static String URL13priceList = URL + "price/list";//获取商品价格

    public static String URL14priceUpdate = URL + "price/update";//修改商品价格

    /**
     * This is the seller-scoped card/list; URL50cardList below builds on the v1 root instead, so
     * the two addresses differ.
     */
    public static String URL15cardList = URL + "card/list";//获取卡包信息

    public static String URL16account = URL + "account";//获取商户分账户明细

    public static String URL18categoryEdit = URL + "category/edit";//更新用户商品

    public static String URL19placeEdit = URL + "place/edit";//提交产地信息

    public static String URL20shopEdit = URL + "shop/edit";//提交店铺信息

    public static String URL21placeLisr = URL + "place";//获取产地列表

    /**
     * Same address as URL19placeEdit, since both end in place/edit.
     */
    public static String URL20_02submitproductaddress = URL + "place/edit";//提交产地信息 提交照片

    public static String URL11_02upQRcode   //上传二维码
            = URL + "code";

    public static String URL23getshopinfo = URL + "shop/info";//获取店铺信息

    public static String URL06_02productEdit = URL + "product/edit";//商品编辑

    public static String URL02realnamecard = URL + "validate";//实名认证

    /**
     * Resolves to the same address as URL03sellerInfo, because URL plus info equals newURL plus
     * seller/info.
     */
    public static String URL03getsellerinfo01 = URL + "info";//获取个人/商户

    public static String URL25extractmoney = URL + "withdraw";//账户提现

    public static String URL25extractrecordlist = URL + "withdraw/list";//提现记录列表

    public static String URL28payInformList = URL + "fee/list";//付款通知列表

    public static String URL29payInformDetail = URL + "fee/detail";//付款通知明细

    public static String URL30payInformType = URL + "fee/types";//费用类型列表

    public static String URL27payConfirmMoney = URL + "order/confirm";//买家付款确认

    public static String URL19getSaleItems = URL + "category/my";//根据用户id获取商品

    public static String URL31finanacingAdd = URL + "financing/add";//申请贷款

    public static String URL32financingList = URL + "financing/list";//获取贷款申请列表

    public static String URL33financingDel = URL + "financing/del";//删除一条贷款申请

    public static String URL34financingExist = URL + "financing/exist";//贷款申请是否存在

    //买家端
    public static String buyerURL = initUrl;

    //注册
    public static String URLB03register = buyerURL + "app-market-api/v1/buyer/register";

    //验证码
    public static String URLB04getvalidator = buyerURL + "app-market-api/v1/getvalidator";

    //市场消息
    public static String URLB15marketmsglist = buyerURL + "app-market-api/v1/notice/list";

    //我的消息
    public static String URLB16mymsglist = buyerURL + "app-market-api/v1/msg/list";

    //商品查询
    public static String URLB11getallproduct = buyerURL + "app-market-api/v1/buyer/getbyid";

    //商品详情
    public static String URLB12productdetail = buyerURL + "app-market-api/v1/buyer/product/detail";
    //商品分类查询
    public static String URLB40getproductitemList = buyerURL + "app-market-api/v1/buyer/category/all";
    //上传照片和二维码
    public static String URLB43postimage = buyerURL + "app-market-api/v1/buyer/upload";
    //取消订单
    public static String URLB48orderclose = buyerURL + "app-market-api/v1/buyer/order/cancel";
    //获取公司列表
    public static String URLB06getcompanyid = buyerURL + "app-market-api/v1/corps";
    //手机号码是否存在
    public static String URLB06phonenumIsExist = buyerURL + "app-market-api/v1/phone/validate";
    //重置密码
    public static String URLB03findpwd = buyerURL + "app-market-api/v1/buyer/findpwd";
    //获取卖家信息
    public static String URLB41getsellerinfo = buyerURL + "app-market-api/v1/buyer/info";
    //卡是否存在
    public static String URLB64cardISexist = buyerURL + "app-market-api/v1/card/exist";
    //更新消息状态
    public static String URLB21updateMessage = buyerURL + "app-market-api/v1/msg/update";//更新消息列表状态
    //获取合同的html
    public static String URLgetHtml = buyerURL+"app-market-api/files/contract.htm";




    ///////New Url
    public static String newURL = initUrl + "app-market-api/v1/";

    /**
     * newURL is the v1 root without the seller segment, so paths under it that start with seller/
     * land in the same space as URL; for example, URL35repairAdd equals URL plus repair/add.
     */
    public static String URL38newsList = newURL + "news/list";//获取资讯列表

    public static String URL39newsDetail = newURL + "news/detail";//获取资讯详情

    public static String URL40prdList = newURL + "prd/list";//获取信息管理列表

    public static String URL41newsReadcount = newURL + "news/readcount";//更新资讯阅读次数

    /**
     * URL35repairadd below holds the identical address, and URL36repairList and URL37repairLisy
     * also share one address.
     */
    public static String URL35repairAdd = newURL + "seller/repair/add";//添加一条维修信息

    public static String URL36repairList = newURL + "seller/repair/list";//获得维修信息列表

    public static String URL36repairDel = newURL + "seller/repair/del";//删除一条维修信息

    public static String URL03sellerInfo = newURL + "seller/info";//获取商家信息

    public static String URL46newsCommentList = newURL + "news/reply/list";//获取资讯评论列表

    public static String URL45addNewsComment = newURL + "news/reply/add";//添加资讯评论

    public static String URL48addCardBag = newURL + "card/bind";//添加绑定卡包

    public static String URL49cancelBindingCard = newURL + "card/unbind";//解除绑定

    public static String URL50cardList = newURL + "card/list";//获取绑定卡列表

    public static String URL52cardDetail = newURL + "card/balance";//获取绑定钱包流水

    /**
     * Same card/unbind address as URL49cancelBindingCard.
     */
    public static String URL49unbindCardBag = newURL + "card/unbind";//解除绑定卡包

    public static String URL51repairReply = newURL + "seller/repair/reply";//报修评论

    public static String URL35repairadd = newURL + "seller/repair/add";//添加报修

    public static String URL36repairtype = newURL + "seller/repair/type";//报修类型列表

    public static String URL37repairLisy = newURL + "seller/repair/list";//报修列表

    public static String URL38repairDetail = newURL + "seller/repair/detail";//报修明细

    public static String URL39repairTrack = newURL + "seller/repair/process";//维修信息处理过程

    public static String URL44repairDeal = newURL + "seller/repair/deal";//确认完成 维修

    public static String URL55pay = newURL + "card/recharge";//钱包充值到通卡账户

    public static String URL56payList = newURL + "card/recharge/list";//钱包充值记录列表

    //全局参数
    public static String authCode = "";     //身份标识

    /**
     * terminalId and authCode start as empty strings and are public non-final statics shared
     * across the process; nothing in this class assigns them.
     */
    public static String terminalId = "";     //终端标识

    public static int os = 0;    //0Android系统

    public static int ver = 0;    //软件版本号

    /**
     * isInLogin, isInLogTwo and isLoginFormRepair are plain int fields defaulting to 0, with no
     * logic attached in this class.
     */
    public static int isInLogin = 0;

    public static int isInLogTwo = 0;

    //哪里发起的登陆
    public static int isLoginFormRepair = 0;



}
