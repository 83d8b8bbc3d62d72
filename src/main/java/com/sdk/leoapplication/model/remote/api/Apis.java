/*
 * Retrofit description of the SDK server calls: placing an order, checking an order, posting an
 * event and uploading a red-packet type. Each is a GET to the base URL with a fixed method query.
 * Named query parameters come first, and the shared public parameters are merged in through a
 * QueryMap.
 */
package com.sdk.leoapplication.model.remote.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Apis {

    /**
     * 下单，获得订单号、平台币余额及支付方式
     */
    @GET("?method=pay.order")
    Call<ResponseBody> requestOrderId(@Query("user_id") String userId, @Query("user_name") String userName,
                                      @Query("partner_out") String partnerOut, @Query("is_pay") String isPay,
                                      @Query("product_id") String productId, @Query("product_name") String productName,
                                      @Query("product_desc") String productDesc, @Query("price") String price,
                                      @Query("role_id") String roleId, @Query("role_name") String roleName,
                                      @Query("cp_bill") String cpBill, @Query("extension") String extension,
                                      @Query("server_id") String serverId, @Query("server_name") String serverName,
                                      @QueryMap Map<String, String> publicParams);

    /**
     * 查询订单是否已支付
     */
    @GET("?method=pay.check")
    Call<ResponseBody> checkOrderId(@Query("order_id") String orderId, @QueryMap Map<String, String> publicParams);

    /**
     * The map must already hold the public parameters; EventController builds it from
     * getPublicParams.
     */
    @GET("?method=sdk.event")
    Call<ResponseBody> postSdkEvent(@QueryMap Map<String, String> params);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null type sends only the
     * public parameters.
     */
    @GET("?method=redpacket.upload")
    Call<ResponseBody> uploadRedPacketType(@Query("type") String type, @QueryMap Map<String, String> publicParams);
}
