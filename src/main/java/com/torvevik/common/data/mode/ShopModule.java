/*
 * Sends shop, cart, order, address, payment and express requests to paths under
 * NetworkConstants.API_URL_USER, one method per request on a shared instance. Every method fills a
 * HashMap of string parameters, most of them starting with the session token from
 * YananApplication. It then wraps the map, the caller's Handler and the trailing arguments 1 and 2
 * in a NetRequest and issues it as get or post. Each NetCallBack's onSuccess turns the response's
 * resultCode into the request's value: a Gson list, a JsonUtil bean, the raw resultCode text, or
 * true. The methods return void, so the caller never gets a result from the call itself.
 */
package com.torvevik.common.data.mode;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.utils.GSONUtils;
import com.torvevik.module.huiminSend.bean.NTbkItem;
import com.torvevik.module.manager.bean.OrderGetNumBean;
import com.torvevik.module.sendFlash.bean.AddressListBean;
import com.torvevik.module.sendFlash.bean.LogisticsBean;
import com.torvevik.module.sendFlash.bean.OrderStoreProductBean;
import com.torvevik.module.sendFlash.bean.PresellBannerAndVideoBean;
import com.torvevik.module.sendFlash.bean.ProductsBean;
import com.torvevik.module.sendFlash.bean.SendExpressNumber;
import com.torvevik.module.sendFlash.bean.SendFlashDetailBean;
import com.torvevik.module.sendFlash.bean.SendFlashEggType;
import com.torvevik.module.sendFlash.bean.ShopCartListBean;
import com.torvevik.module.sendFlash.bean.UserSendExpressList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//商城
public class ShopModule extends VolleyModule {

    /**
     * Created on the first getInstance call and reused by all later ones; the class declares no
     * other fields, so the instance carries no request state of its own between calls.
     */
    private static ShopModule instance;

    public static ShopModule getInstance() {
        if (instance == null) {
            instance = new ShopModule();
        }
        return instance;
    }

    //快递蛋类型列表
    public void eggTypeList(Handler handler) {
        // No token or other parameter is added, so the type list is requested with an empty map.
        HashMap<String, String> jsonRequest = new HashMap<>();
        String url = NetworkConstants.API_URL_USER + "product/typeList.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // getString throws JSONException if resultCode is missing; the text it returns is
                // parsed by GSONUtils against the list type built below.
                String json = jsonObj.getString("resultCode");
                // The anonymous TypeToken subclass keeps the generic element type at run time,
                // which a plain List.class could not convey to Gson.
                Type dataType = new TypeToken<List<SendFlashEggType>>() {
                }.getType();
                List<SendFlashEggType> temp = GSONUtils.parseJson(dataType, json);
                return temp;
            }
        });
    }

    //商品详情(type为2)
    public void getProductsDetailsWater(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        // Unlike getProductsDetails, this sends the token and a fixed type "2" but no productId.
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("type", "2");
        String url = NetworkConstants.API_URL_USER + "product/detail.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // optJSONObject yields null when resultCode is absent or not an object, and that
                // null goes straight into JsonUtil.getProductDetails.
                JSONObject resultCode = jsonObj.optJSONObject("resultCode");
                SendFlashDetailBean temp = JsonUtil.getProductDetails(resultCode);
                return temp;
            }
        });
    }

    //商品详情
    public void getProductsDetails(Handler handler, String productId, String type) {
        // Same endpoint and parsing as getProductsDetailsWater, but with no token and with the
        // caller's productId and type.
        HashMap<String, String> jsonRequest = new HashMap();
        jsonRequest.put("productId", productId);
        jsonRequest.put("type", type);
        String url = NetworkConstants.API_URL_USER + "product/detail.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                JSONObject resultCode = jsonObj.optJSONObject("resultCode");
                SendFlashDetailBean temp = JsonUtil.getProductDetails(resultCode);
                return temp;
            }
        });
    }

    //确认订单
    public void oneConfirmOrder(Handler handler, String productIds, String nums, String category) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        // productIds and productNums are passed on unchanged as single strings; no splitting or
        // validation happens here.
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("productIds", productIds);
        jsonRequest.put("productNums", nums);
        jsonRequest.put("category", category);
        String url = NetworkConstants.API_URL_USER + "order/oneConfirmOrder.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // JsonUtil.getForthWithBuyShop builds the confirmation bean from resultCode, which
                // is null if the server omits it.
                JSONObject resultCode = jsonObj.optJSONObject("resultCode");
                OrderStoreProductBean temp = JsonUtil.getForthWithBuyShop(resultCode);
                return temp;
            }
        });

    }

    /**
     * 新增商城订单
     * @param productId
     * @param num
     * @param addressId
     * @param orderSumPrice
     * @param ifCart
     * @param category
     */
    public void oneAddOrder(Handler handler, String productId, String num, String addressId, String orderSumPrice,
                            String ifCart, String category){
        // Sent as post; the map keys differ from the Java parameter names (productIds,
        // productNums, order_Price), so renaming a parameter does not change what the server
        // receives.
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("productIds", productId);
        jsonRequest.put("productNums", num);
        jsonRequest.put("order_Price", orderSumPrice);
        jsonRequest.put("addressId", addressId);
        jsonRequest.put("ifCart",ifCart);
        jsonRequest.put("category",category);
        String url = NetworkConstants.API_URL_USER+"order/oneAddOrder.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // The outcome is returned as raw resultCode text, and getString throws
                // JSONException if the field is missing.
                String code = jsonObj.getString("resultCode");
                return code;
            }
        });
    }

    /**
     * 用户地址列表
     * @param handler
     */
    public void addressList(Handler handler){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER+"address/list.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                // Parses into List<AddressListBean>, the same element type managerAddressList
                // produces.
                Type dataType = new TypeToken<List<AddressListBean>>() {
                }.getType();
                List<AddressListBean> temp = GSONUtils.parseJson(dataType, json);
                return temp;
            }
        });
    }

    /**
     * 管理者地址列表
     * @param handler
     */
    public void managerAddressList(Handler handler){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        // Identical to addressList except for the managerList.do path.
        String url = NetworkConstants.API_URL_USER+"address/managerList.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                Type dataType = new TypeToken<List<AddressListBean>>() {
                }.getType();
                List<AddressListBean> temp = GSONUtils.parseJson(dataType, json);
                return temp;
            }
        });
    }

    public void addAddress(Handler handler,String id,String mobile,String name,String address,String managerAddressId){
        // Every field, including id and managerAddressId, goes in as given; HashMap accepts nulls,
        // so a null argument becomes a null entry rather than being dropped.
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("id",id);
        jsonRequest.put("mobile",mobile);
        jsonRequest.put("name",name);
        jsonRequest.put("address",address);
        jsonRequest.put("managerAddressId",managerAddressId);
        String url = NetworkConstants.API_URL_USER + "address/add.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // Returns the raw resultCode text for the caller to interpret.
                String json = jsonObj.getString("resultCode");
                return json;
            }
        });
    }

    //删除地址
    public void deleteAddress(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        // The caller's id is sent under the key addressId.
        jsonRequest.put("addressId", id);
        String url = NetworkConstants.API_URL_USER + "address/delete.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // Success always yields true; the response body is not read at all.
                return true;
            }
        });
    }
    
    //支付之前的操作
    public void nowPay(Handler handler,String orderId){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        jsonRequest.put("orderId",orderId);
        String url = NetworkConstants.API_URL_USER + "order/nowPay.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // Like pay, returns the resultCode text unparsed, so the caller decodes whatever
                // it carries.
                String json = jsonObj.getString("resultCode");
                return json;
            }
        });
    }

    //支付
    public void pay(Handler handler,String payType,String orderId){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        // payType is forwarded as given, with no check on its value here.
        jsonRequest.put("payType",payType);
        jsonRequest.put("orderId",orderId);
        String url = NetworkConstants.API_URL_USER + "pay/begin.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                return json;
            }
        });
    }

    //快递记录
    public void getUserEcpressList(Handler handler, int pageNumber){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        // pageNumber is the caller's int as text while pageSize is fixed at 10; for example
        // pageNumber 3 sends pageNumber=3 and pageSize=10.
        jsonRequest.put("pageNumber",String.valueOf(pageNumber));
        jsonRequest.put("pageSize","10");
        String url = NetworkConstants.API_URL_USER+"express/getUserExpressList.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                Type dataType = new TypeToken<List<UserSendExpressList>>(){}.getType();
                // Parsed into List<UserSendExpressList> through a TypeToken, as the other list
                // calls do.
                List<UserSendExpressList> temp = GSONUtils.parseJson(dataType, json);
                return temp;
            }
        });
    }

    //获取默认单号
    public void getDefaultExpress(Handler handler){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "express/getExpress.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                JSONObject resultCode = jsonObj.optJSONObject("resultCode");
                // JsonUtil.getDefaultAddress turns resultCode, or null if it is missing, into a
                // SendExpressNumber.
                SendExpressNumber temp = JsonUtil.getDefaultAddress(resultCode);
                return temp;
            }
        });
    }

    //删除单号
    public void delExpress(Handler handler,String id){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        jsonRequest.put("id",id);
        String url = NetworkConstants.API_URL_USER+"express/delExpress.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // As with deleteAddress, success is reported as true without reading the response.
                return true;
            }
        });
    }

    //发起快递事件
    public void expressEventAdd(Handler handler,String addressId){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        jsonRequest.put("addressId",addressId);
        String url = NetworkConstants.API_URL_USER+"express/expressEventAdd.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // Returns the resultCode text unparsed; getString throws JSONException if it is
                // absent.
                String code = jsonObj.getString("resultCode");
                return code;
            }
        });
    }

    //查看物流信息
    public void lookWuLiu(Handler handler,String expressNumber,String expressId){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        // Both expressNumber and expressId are sent, each as given by the caller.
        jsonRequest.put("expressNumber",expressNumber);
        jsonRequest.put("expressId",expressId);
        String url = NetworkConstants.API_URL_USER+"express/info.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                // Parsed against LogisticsBean.class directly, since a single object needs no
                // TypeToken.
                LogisticsBean logisticsBean = GSONUtils.parseJson(LogisticsBean.class, json);
                return logisticsBean;
            }
        });
    }

    //商品列表
    public void products(Handler handler,int pageNumber,int pageSize,String type,String productType,String px){
        HashMap<String,String> jsonRequest = new HashMap<>();
        // Page values go through String.valueOf, e.g. pageNumber 2 and pageSize 20 become "2" and
        // "20"; type, productType and px go in unchanged and no token is added.
        jsonRequest.put("pageNumber",String.valueOf(pageNumber));
        jsonRequest.put("pageSize",String.valueOf(pageSize));
        jsonRequest.put("type",type);
        jsonRequest.put("productType",productType);
        jsonRequest.put("px",px);
        String url = NetworkConstants.API_URL_USER+"product/list.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // This local named type hides the String parameter type inside onSuccess; the
                // parameter's value is already in the map.
                Type type = new TypeToken<List<ProductsBean>>(){}.getType();
                // optString does not throw when resultCode is missing, unlike getString, so the
                // parse receives a default text instead.
                List<ProductsBean> list = GSONUtils.parseJson(type, jsonObj.optString("resultCode"));
                return list;
            }
        });
    }

    //获取banner图和视频
    public void cdgPicList(Handler handler,String type){
        HashMap<String,String> jsonRequest = new HashMap<>();
        // No token is sent; type is the only parameter.
        jsonRequest.put("type",type);
        String url = NetworkConstants.API_URL_USER+"product/cdgPicList.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                JSONObject resultCode = jsonObj.optJSONObject("resultCode");
                // JsonUtil.getCdgPicList builds the banner-and-video bean from resultCode, which
                // is null when absent.
                PresellBannerAndVideoBean temp = JsonUtil.getCdgPicList(resultCode);
                return temp;
            }
        });
    }

    /**
     * 加入购物车
     * @param handler
     * @param productId
     * @param num
     * @param category
     */
    public void addToCart(Handler handler, String productId, String num, String category){
        HashMap<String, String> jsonRequest = new HashMap<>();
        // Unlike the order calls, the keys here are the singular productId and num.
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("productId", productId);
        jsonRequest.put("num", num);
        jsonRequest.put("category",category);
        String url = NetworkConstants.API_URL_USER + "cart/add.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                return json;
            }
        });
    }

    //购物车列表
    public void catList(Handler handler){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "cart/list.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // getString throws JSONException when resultCode is missing; the text is then
                // parsed into List<ShopCartListBean>.
                String json = jsonObj.getString("resultCode");
                Type dataType = new TypeToken<List<ShopCartListBean>>() {
                }.getType();
                List<ShopCartListBean> temp = GSONUtils.parseJson(dataType, json);
                return temp;
            }
        });
    }

    //活动商品列表
    public void products(Handler handler,int pageNumber,int pageSize){
        // Overload of products with only paging; it targets oneAction/list.do but parses into the
        // same List<ProductsBean> type.
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("pageNumber",String.valueOf(pageNumber));
        jsonRequest.put("pageSize",String.valueOf(pageSize));
        String url = NetworkConstants.API_URL_USER+"oneAction/list.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                Type type = new TypeToken<List<ProductsBean>>(){}.getType();
                List<ProductsBean> list = GSONUtils.parseJson(type, jsonObj.optString("resultCode"));
                return list;
            }

        });
    }

    //查询订单数量
    public void orderGetNum(Handler handler){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "order/getNum.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                JSONObject resultCode = jsonObj.optJSONObject("resultCode");
                // JsonUtil.getOrderNum builds the counts bean; resultCode may be null here if the
                // field is missing.
                OrderGetNumBean temp = JsonUtil.getOrderNum(resultCode);
                return temp;
            }
        });
    }

    //购物车数量
    public void getCartNum(Handler handler){
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "cart/getCartNum.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // The count comes back as text rather than a number, and optString gives a default
                // instead of throwing if resultCode is absent.
                String code = jsonObj.optString("resultCode");
                return code;
            }
        });
    }

    //删除购物车某个条目
    public void deleteCart(Handler handler, String cartId){
        HashMap<String,String> jsonRequest = new HashMap<>();
        jsonRequest.put("token",YananApplication.getInstance().getToken());
        jsonRequest.put("cartId",cartId);
        String url = NetworkConstants.API_URL_USER + "cart/delete.do";
        NetRequest request = new NetRequest(handler,url,jsonRequest,1,2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                // Yields true regardless of the response body.
                return true;
            }
        });
    }

    //商品分类列表
    public void getKu(Handler handler){
        // No token or other parameter is sent.
        HashMap<String, String> jsonRequest = new HashMap<>();
        String url = NetworkConstants.API_URL_USER + "productType/list.do";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObj) throws JSONException {
                String json = jsonObj.getString("resultCode");
                // Categories are parsed as List<NTbkItem>, a bean type imported from a different
                // module than the shop beans.
                Type dataType = new TypeToken<List<NTbkItem>>(){}.getType();
                List<NTbkItem> temp = GSONUtils.parseJson(dataType, json);
                return temp;
            }
        });
    }
}
