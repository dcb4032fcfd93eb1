/*
 * Declares the server endpoints as Retrofit methods; each path is relative to the base url set in
 * HttpManager, and each method returns an Observable of the HttpResult envelope. No request runs
 * until the Observable is subscribed. Callers compose it with HttpManager.handleObservable and
 * subscribe an HttpSubscriber. GET methods put their @Query values in the url, while
 * @FormUrlEncoded POST methods send their @Field values as a form body. Two methods share the name
 * getSmsCode and differ only in their parameters: two strings for the captcha-guarded SMS, and an
 * int infoId for the payment SMS.
 */
package com.jalrotro.xiaohuangyu.http;

import com.jalrotro.xiaohuangyu.vo.AliPayVo;
import com.jalrotro.xiaohuangyu.vo.BaseVo;
import com.jalrotro.xiaohuangyu.vo.CancelOrderVo;
import com.jalrotro.xiaohuangyu.vo.DelayVo;
import com.jalrotro.xiaohuangyu.vo.DeviceVo;
import com.jalrotro.xiaohuangyu.vo.ExpressVo;
import com.jalrotro.xiaohuangyu.vo.MapResult;
import com.jalrotro.xiaohuangyu.vo.MessageVo;
import com.jalrotro.xiaohuangyu.vo.OrderVo;
import com.jalrotro.xiaohuangyu.vo.PayindexVo;
import com.jalrotro.xiaohuangyu.vo.PerfectInfoStatusVo;
import com.jalrotro.xiaohuangyu.vo.ServiceVo;
import com.jalrotro.xiaohuangyu.vo.VersionInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    /**
     * The version code goes out as a query string, e.g. version?versionCode=12.
     */
    @GET("version")
    Observable<HttpResult<VersionInfo>> getVersionInfo(@Query("versionCode") String versionCode);

    @GET("service")
    Observable<HttpResult<ServiceVo>> serviceInfo();

    /**
     * The answer is an untyped string map, so a key the server leaves out only shows up as null
     * where the caller reads it.
     */
    @FormUrlEncoded
    @POST("user/checkPhone")
    Observable<HttpResult<Map<String, String>>> checkPhone(@Field("phone") String phone);

    /*注册、找回密码的短信，需图形验证码*/
    @FormUrlEncoded
    @POST("sms/send")
    Observable<HttpResult<Object>> getSmsCode(@Field("captcha") String captcha, @Field("phone") String phone);

    /**
     * resetPassword sends no code of its own, so this check must succeed before it is called.
     */
    @FormUrlEncoded
    @POST("sms/check")
    Observable<HttpResult<Object>> checkSmsCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * Register and login both send deviceId as a form field, on top of the deviceId header that
     * HttpManager.getHeaders adds when one is available.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpResult<Map<String, String>>> register(@Field("phone") String phone, @Field("password") String password,
                                                         @Field("code") String code, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<Map<String, String>>> login(@Field("phone") String phone, @Field("password") String password,
                                                      @Field("deviceId") String deviceId);

    /*短信校验后重置登录密码*/
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<HttpResult<Object>> resetPassword(@Field("phone") String phone, @Field("password") String password);

    /*type 1 登录密码，0 交易密码*/
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<HttpResult<Object>> updatePassWord(@Field("type") String type, @Field("oldPassword") String oldPassword,
                                                  @Field("newPassword") String newPassword);

    /*"0" 未设置交易密码*/
    @GET("payPwd/status")
    Observable<HttpResult<String>> getPayPwdStatus();

    /**
     * The entry and its confirmation are sent as two separate fields.
     */
    @FormUrlEncoded
    @POST("payPwd/set")
    Observable<HttpResult<Object>> setPayPwd(@Field("password") String password, @Field("confirmPassword") String confirmPassword);

    /**
     * The Object payload carries nothing of use; only the envelope code tells whether the password
     * matched, 200 meaning success.
     */
    @FormUrlEncoded
    @POST("payPwd/check")
    Observable<HttpResult<Object>> checkPayPwd(@Field("password") String password);

    /**
     * Returns the five completion flags that FragmentPerfectInfoBinding.setStatus turns into row
     * labels.
     */
    @GET("info/status")
    Observable<HttpResult<PerfectInfoStatusVo>> queryPerfectInfo();

    @FormUrlEncoded
    @POST("info/realName")
    Observable<HttpResult<Object>> realName(@Field("name") String name, @Field("idNo") String idNo);

    /*contacts: JSON 数组，每项 name、phone*/
    @FormUrlEncoded
    @POST("info/contacts")
    Observable<HttpResult<Object>> uploadContacts(@Field("contacts") String contacts);

    @FormUrlEncoded
    @POST("info/operator")
    Observable<HttpResult<Object>> operator(@Field("servicePassword") String servicePassword);

    /*芝麻信用授权页 url*/
    @GET("info/sesame")
    Observable<HttpResult<Map<String, String>>> sesame();

    /*已绑定的银行卡：bank、cardNo*/
    @GET("info/bankCard")
    Observable<HttpResult<Map<String, String>>> bankCard();

    /**
     * Binds a card with bank, card number and phone; bankCard reads back the bank and cardNo keys.
     */
    @FormUrlEncoded
    @POST("info/bindBankCard")
    Observable<HttpResult<Object>> bindBankCard(@Field("bank") String bank, @Field("cardNo") String cardNo,
                                                @Field("phone") String phone);

    @FormUrlEncoded
    @POST("feedback")
    Observable<HttpResult<Object>> feedback(@Field("content") String content);

    /**
     * Messages and orders each come back as a single list with no paging parameter, unlike
     * userCombos.
     */
    @GET("messages")
    Observable<HttpResult<List<MessageVo>>> messages();

    /**
     * page picks which page of combos to fetch; the rows arrive as DeviceVo, the type
     * ItemDeviceListBinding displays.
     */
    @GET("order/combos")
    Observable<HttpResult<List<DeviceVo>>> userCombos(@Query("page") int page);

    /**
     * comboId identifies the chosen combo and is sent as an int.
     */
    @FormUrlEncoded
    @POST("order/submit")
    Observable<HttpResult<Object>> submitOrder(@Field("comboId") int comboId);

    @GET("order/list")
    Observable<HttpResult<List<OrderVo>>> orders();

    /**
     * orderId is a String in the order methods but an int in the pay methods, so callers convert
     * between the two.
     */
    @GET("order/detail")
    Observable<HttpResult<OrderVo>> orderDetail(@Query("orderId") String orderId);

    @GET("order/logistics")
    Observable<HttpResult<ExpressVo>> logisticsInfo(@Query("orderId") String orderId);

    /**
     * company is sent as an int code, while number is free text.
     */
    @FormUrlEncoded
    @POST("order/saveLogistics")
    Observable<HttpResult<Object>> saveLogistics(@Field("orderId") String orderId, @Field("number") String number,
                                                 @Field("company") int company);

    /**
     * Delay and cancel info both take the order id as a query string.
     */
    @GET("order/delay")
    Observable<HttpResult<DelayVo>> delayContract(@Query("orderId") String orderId);

    /**
     * The payload is a MapResult wrapping CancelOrderVo, the type that
     * OrderCancelBinding.setCancel takes once it is taken out.
     */
    @GET("order/cancelInfo")
    Observable<HttpResult<MapResult<CancelOrderVo>>> cancelOrderInfo(@Query("orderId") String orderId);

    /*type 1 延期，2 取消订单*/
    @FormUrlEncoded
    @POST("pay/index")
    Observable<HttpResult<PayindexVo>> userPay(@Field("orderId") int orderId, @Field("type") int type);

    /*支付短信*/
    @FormUrlEncoded
    @POST("pay/sms")
    Observable<HttpResult<MapResult<BaseVo>>> getSmsCode(@Field("infoId") int infoId);

    /**
     * Takes the same infoId as the payment getSmsCode, together with the code the user entered.
     */
    @FormUrlEncoded
    @POST("pay/confirm")
    Observable<HttpResult<MapResult<BaseVo>>> confirmPay(@Field("infoId") int infoId, @Field("code") String code);

    /*支付宝支付页 url*/
    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<HttpResult<AliPayVo>> huichaoPay(@Field("orderId") int orderId, @Field("type") int type,
                                                @Field("channel") int channel);
}
