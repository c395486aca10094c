/*
 * Declares the server endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable, so a request is sent only when that Observable is subscribed. Most endpoints post a
 * prebuilt RequestBody and get back a BaseResponse wrapping a typed payload; a few take no body,
 * getRoleUpgrade sends form fields, and the two uploads use multipart parts. Relative paths are
 * resolved against whatever base URL the Retrofit instance was built with. upload returns the raw
 * ResponseBody and uploadFile a Response<Void>, so their callers read the body or HTTP status
 * themselves rather than a BaseResponse.
 */
package com.wellerix.lib_common.api;

import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.Banner;
import com.wellerix.lib_common.bean.RoleUpgradeBean;
import com.wellerix.lib_common.bean.ScopeBean;
import com.wellerix.lib_common.bean.WXarticle;
import com.wellerix.lib_common.bean.model.AppInfoModel;
import com.wellerix.lib_common.bean.model.AssetsModel;
import com.wellerix.lib_common.bean.model.BusinessFinanceModel;
import com.wellerix.lib_common.bean.model.CashRecordModel;
import com.wellerix.lib_common.bean.model.MerchantModel;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.bean.model.OrderDetailModel;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.bean.model.ShareBusinessModel;
import com.wellerix.lib_common.bean.model.ShareCountModel;
import com.wellerix.lib_common.bean.model.ShareDetailModel;
import com.wellerix.lib_common.bean.model.ShareUserModel;
import com.wellerix.lib_common.bean.model.TwelveModel;
import com.wellerix.lib_common.bean.model.UserInfoModel;
import com.wellerix.lib_common.bean.model.UserModel;
import com.wellerix.lib_common.bean.model.UserWalletDetailModel;
import com.wellerix.lib_common.bean.model.WXModel;
import com.wellerix.lib_common.bean.model.WalletModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Several paths are bound twice with different payload types: payDues backs postAliPay (String)
 * and postWXPay (WXModel), rebatePay backs rebatePay and rebateWXPay, and complaint/userDetailes
 * backs businessDetailes and userDetailes, so the caller must pick the method whose type matches
 * what the server returns for that request. getUserMsg's path starts with a slash, so Retrofit
 * resolves it from the host root and drops any path part of the base URL, unlike the other
 * relative paths. getWXarticleList puts id and page into the URL path itself, not the body.
 */
public interface BaseApi {

    /**
     * 首页轮播接口
     *
     * @return
     */
    @GET("banner/json")
    Observable<BaseResponse<List<Banner>>> banner();

    /**
     * 退出
     *
     * @return
     */
    @GET("user/logout/json")
    Observable<BaseResponse> logout();

    /**
     * 商家提交入驻信息
     *
     * @return
     */
    @POST("api/twelve/common/pushBusiness")
    Observable<BaseResponse<String>> pushBusiness(@Body RequestBody body);

    /**
     * 用户完善信息
     *
     * @return
     */
    @POST("api/twelve/common/improve")
    Observable<BaseResponse<String>> improve(@Body RequestBody body);

    /**
     * 获取app版本号
     *
     * @return
     */
    @POST("api/twelve/common/appVersionUp")
    Observable<BaseResponse<AppInfoModel>> appVersionUp();

    /**
     * 上传图片
     *
     * @param file 图片
     * @return
     */
    @Multipart
    @POST("api/twelve/common/uploadPicture")
    Observable<ResponseBody> upload(@Part MultipartBody.Part file);

    /**
     * 上传文件
     *
     * @param file 文件
     * @return
     */
    @Multipart
    @POST("api/twelve/common/uploadFile")
    Observable<Response<Void>> uploadFile(@PartMap Map<String, RequestBody> file);

    /**
     * 连通登录接口
     *
     * @param body 连通登录接口
     * @return
     */
    @POST("api/twelve/common/login")
    Observable<BaseResponse<UserModel>> login(@Body RequestBody body);

    /**
     * 获取注册验证码
     *
     * @param body 获取注册验证码
     * @return
     */
    @POST("api/twelve/common/getCheckCode")
    Observable<BaseResponse<String>> getCode(@Body RequestBody body);

    /**
     * 注册接口
     *
     * @param body 注册接口
     * @return
     */
    @POST("api/twelve/common/register")
    Observable<BaseResponse<String>> register(@Body RequestBody body);

    /**
     * 获取地区接口
     *
     * @return
     */
    @POST("api/twelve/common/getBusinessService")
    Observable<BaseResponse<List<ScopeBean>>> getArea();


    /**
     * 获取首页我的订单
     *
     * @param body 首页我的订单
     * @return
     */
    @POST("api/twelve/common/homePage")
    Observable<BaseResponse<List<OrderModel>>> getHomeOrder(@Body RequestBody body);

    /**
     * 获取产品类目
     *
     * @return
     */
    @POST("api/twelve/common/merchantIndex")
    Observable<BaseResponse<List<TwelveModel>>> getHomeIconTitle();

    /**
     * 商家列表
     *
     * @param body 商家列表
     * @return
     */
    @POST("api/twelve/common/merchantList")
    Observable<BaseResponse<List<OrderModel>>> merchantList(@Body RequestBody body);

    /**
     * 商家详情列表
     *
     * @param body 商家列表
     * @return
     */
    @POST("api/twelve/common/merchantDetial")
    Observable<BaseResponse<MerchantModel>> getMerchantDetial(@Body RequestBody body);

    /**
     * 获取列表
     *
     * @param body 列表
     * @return
     */
    @POST("api/twelve/order/orderList")
    Observable<BaseResponse<List<MineOrderModel>>> orderlist(@Body RequestBody body);

    /**
     * 获取商家订单
     *
     * @param body 商家列表
     * @return
     */
    @POST("api/twelve/order/userOrderDetail")
    Observable<BaseResponse<OrderDetailModel>> userOrderdetail(@Body RequestBody body);

    /**
     * 创建订单
     *
     * @param body 创建订单
     * @return
     */
    @POST("api/twelve/order/orderCreate")
    Observable<BaseResponse<MineOrderModel>> orderCreate(@Body RequestBody body);

    /**
     * 订单修改
     *
     * @param body 订单修改
     * @return
     */
    @POST("api/twelve/order/orderUpdate")
    Observable<BaseResponse<String>> orderUpdate(@Body RequestBody body);

    /**
     * 订单取消
     *
     * @param body 订单取消
     * @return
     */
    @POST("api/twelve/order/orderCancel")
    Observable<BaseResponse<String>> orderCancel(@Body RequestBody body);

    /**
     * 订单支付支付宝
     *
     * @param body 支付
     * @return
     */
    @POST("api/twelve/order/payDues")
    Observable<BaseResponse<String>> postAliPay(@Body RequestBody body);

    /**
     * 订单支付微信
     *
     * @param body 支付
     * @return
     */
    @POST("api/twelve/order/payDues")
    Observable<BaseResponse<WXModel>> postWXPay(@Body RequestBody body);

    /**
     * 优惠卷支付
     *
     * @param body 优惠卷支付支付
     * @return
     */
    @POST("api/twelve/pay/rebatePay")
    Observable<BaseResponse<String>> rebatePay(@Body RequestBody body);

    /**
     * 优惠卷支付
     *
     * @param body 优惠卷支付支付
     * @return
     */
    @POST("api/twelve/pay/rebatePay")
    Observable<BaseResponse<WXModel>> rebateWXPay(@Body RequestBody body);

    /**
     * 我的资产
     *
     * @param body 我的资产
     * @return
     */
    @POST("api/twelve/common/assets")
    Observable<BaseResponse<AssetsModel>> myAssets(@Body RequestBody body);

    /**
     * 我的资产明细
     *
     * @param body 我的资产明细
     * @return
     */
    @POST("api/twelve/common/assetsdetail")
    Observable<BaseResponse<List<WalletModel>>> myAssetsDetail(@Body RequestBody body);

    /**
     * 提现记录
     *
     * @param body 提现记录
     * @return
     */
    @POST("api/twelve/pay/cashWithdrawalRerord")
    Observable<BaseResponse<CashRecordModel>> cashWithdrawalRecord(@Body RequestBody body);

    /**
     * 我的资产-提现
     *
     * @param body 我的资产-提现
     * @return
     */
    @POST("api/twelve/pay/cashWithdrawal")
    Observable<BaseResponse<String>> cashOutMoney(@Body RequestBody body);


    /**
     * 进入共享页校验用户身份
     *
     * @param body 进入共享页校验用户身份
     * @return
     */
    @POST("/api/twelve/complaint/getUserMsg")
    Observable<BaseResponse<UserInfoModel>> getUserMsg(@Body RequestBody body);

    /**
     * 进入共享页-共享合计收益
     *
     * @param body
     * @return
     */
    @POST("api/twelve/common/shareCount")
    Observable<BaseResponse<ShareCountModel>> shareCount(@Body RequestBody body);

    /**
     * 进入共享页-共享明细
     *
     * @param body
     * @return
     */
    @POST("api/twelve/common/shareDetail")
    Observable<BaseResponse<List<ShareDetailModel>>> shareDetail(@Body RequestBody body);

    /**
     * 我共享的基本商家
     *
     * @param body
     * @return
     */
    @POST("api/twelve/complaint/businessUsers")
    Observable<BaseResponse<List<ShareBusinessModel>>> shareBusinessList(@Body RequestBody body);


    /**
     * 我共享的普通用户
     *
     * @param body
     * @return
     */
    @POST("api/twelve/complaint/recommendedUsers")
    Observable<BaseResponse<List<ShareUserModel>>> shareUserList(@Body RequestBody body);

    /**
     * 商家理财列表
     *
     * @param body
     * @return
     */
    @POST("api/twelve/complaint/userDetailes")
    Observable<BaseResponse<List<BusinessFinanceModel>>> businessDetailes(@Body RequestBody body);

    /**
     * 普通用户商家列表
     *
     * @param body
     * @return
     */
    @POST("api/twelve/complaint/userDetailes")
    Observable<BaseResponse<List<UserWalletDetailModel>>> userDetailes(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @POST("api/twelve/common/resetPassword")
    Observable<BaseResponse<String>> resetPassword(@Body RequestBody body);

    /**
     * 请求会员升级支付金额
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("api/common/vip")
    Observable<BaseResponse<RoleUpgradeBean>> getRoleUpgrade(@FieldMap Map<String, Object> body);

    /**
     * 检查是否被注册
     *
     * @param body 请求参数 手机号
     * @return
     */
    @POST("api/twelve/common/isPhoneRegist")
    Observable<BaseResponse<String>> isPhoneRegist(@Body RequestBody body);

    /**
     * IM获取
     *
     * @param body 请求参数
     * @return
     */
    @POST("api/twelve/common/getImConfig")
    Observable<BaseResponse<String>> getImConfig(@Body RequestBody body);

    /**
     * 获取微信文章
     *
     * @return
     */
    @GET("wx/list/{id}/{page}/json")
    Observable<BaseResponse<WXarticle>> getWXarticleList(@Path("id") int id, @Path("page") int page);
}
