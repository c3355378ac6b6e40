/*
 * Network layer for the server calls: each request builds a fresh Retrofit instance for
 * Urls.SERVER_ADDRESS with a Gson converter, creates the Data service and enqueues the call
 * asynchronously. Reward replies go to the caller's OnLoadRewardResultListener. On success it gets
 * the points, dollar amount and enabled flag. On failure it gets the server's error code and
 * message, or -1 and the exception text when the request itself fails. User-info replies are only
 * logged.
 */
package com.mitano.netmoney.model;

import android.util.Log;

import com.mitano.netmoney.bean.RewardInfoBean;
import com.mitano.netmoney.bean.UserInfoBean;
import com.mitano.netmoney.commons.Data;
import com.mitano.netmoney.commons.Urls;
import com.mitano.netmoney.interceptor.HttpLoggingInterceptor;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModelImpl implements NModel {
    // Client with the platform's default certificate and hostname verification
    private OkHttpClient secureClient(){
        return new OkHttpClient();
    }
    /**
     * Builds a client whose interceptor is set to print full request and response bodies under the
     * ym_http tag.
     */
    private OkHttpClient.Builder loggingClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("ym_http");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        return builder;
    }

    @Override
    public void reqRewardInfo(String packageName,String userMark,String type,
                                 final OnLoadRewardResultListener listener) {
        // A new Retrofit and service are built for every call; nothing is cached between requests.
        Retrofit.Builder builder = new Retrofit.Builder();
        Retrofit retrofit = builder.baseUrl(Urls.SERVER_ADDRESS).client(loggingClient().build())
                .client(secureClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Data data = retrofit.create(Data.class);
        Call<RewardInfoBean> call = data.reqRewardInfo(packageName,userMark,type);
        call.enqueue(new Callback<RewardInfoBean>() {


            @Override
            public void onResponse(Call<RewardInfoBean> call, Response<RewardInfoBean> response) {

                try {
                    // A non-2xx reply has no body, so it reaches neither listener method and the
                    // caller gets no answer.
                    if (response.body() != null) {
                        // Error 0 means success; any other code goes to onFailure with the
                        // server's message.
                        if (response.body().getError() == 0) {
                            //Successful acquisition of data

                            listener.onSuccessReq(response.body().getIntegral(), response.body().getDollar(),response.body().isEnabled());
                        } else {
                            listener.onFailure(response.body().getError(), response.body().getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the listener are also caught here and only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RewardInfoBean> call, Throwable t) {
                // Transport errors, including a body Gson cannot read, are reported with code -1
                // and the throwable's text.
                listener.onFailure(-1, t.toString());
            }
        });
    }

    @Override
    public void reqUserInfo(String type,String packageName,String userMark, String channelName){
        Log.d("edlog_nmoney","ModelImpl reqUserInfo:"+type +packageName +userMark +channelName);
        Retrofit.Builder builder = new Retrofit.Builder();
        Retrofit retrofit = builder.baseUrl(Urls.SERVER_ADDRESS).client(loggingClient().build())
                .client(secureClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Data data = retrofit.create(Data.class);
        Call<UserInfoBean> call = data.reqUserInfo(type,packageName,userMark,channelName);
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                try {
                    // Only the result is logged; this method takes no listener, so callers learn
                    // nothing of success or failure.
                    if (response.body() != null) {
                        if (response.body().getError() == 0) {
                            //Successful acquisition of data
                            Log.d("edlog_nmoney","reqUserInfo onResponse: success");
                        } else {
                            Log.d("edlog_nmoney","reqUserInfo onResponse: fail error:"
                                    +response.body().getError()+"\nerrorMsg:"+response.body().getErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                Log.d("edlog_nmoney","reqUserInfo onFailure:"+t.toString());
            }
        });
    }

}
