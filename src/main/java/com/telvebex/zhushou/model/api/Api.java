/*
 * Sends client commands to the server as asynchronous form POSTs and turns the text replies into
 * results for a Callback. Each public request method serializes a ClientCommand to XML under the
 * form key xmlFile, posts it to the address from getUrl, and tags the call so cancelRequest can
 * drop it later. Transport errors go through notifyFailure. Replies the HTTP helper flags
 * unsuccessful report the loading_failed_hint string. Other replies are parsed into a response
 * object whose own success flag selects onSuccess, or onFailure with the server's return message.
 */
package com.telvebex.zhushou.model.api;

import com.telvebex.core.net.HttpParams;
import com.telvebex.core.net.HttpHelper2;
import com.telvebex.core.net.StringCallback;
import com.telvebex.core.protocol.ClientCommand;
import com.telvebex.core.protocol.ServerResult;
import com.telvebex.core.util.StringUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.callback.Callback;
import com.telvebex.zhushou.model.chart.MenuItem2;
import com.telvebex.zhushou.model.chart.MenuListResponse;
import com.telvebex.zhushou.model.chart.SchemaResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class Api {
    /**
     * One HttpHelper2 is shared by every request here, so a tag passed to cancelRequest reaches
     * calls started from any method in this class.
     */
    private static HttpHelper2 httpClient = new HttpHelper2(false);

    /**
     * Reads the config on every call, so switching between online and local server affects the
     * next request. With online mode on it returns the fixed online address; otherwise it returns
     * the configured local URL.
     */
    public static String getUrl()
    {
        return ZhushouApplication.getInstance().getAppConfig().isUseOnlineServer()?"http://www.online-server.example:8029"
                :ZhushouApplication.getInstance().getAppConfig().getLocalServerUrl();
    }

    /**
     * Login and changePwd handle replies the same way: the body is parsed as a plain ServerResult
     * by notifyResult.
     */
    public static void login(Object tag, ClientCommand clientCommand, final Callback<ServerResult> callback){
        HttpParams params = new HttpParams();
        params.put("xmlFile", clientCommand.toXmlString());
        httpClient.startAsyncPostRequest(tag, getUrl(), params, new StringCallback() {
            @Override
            public void onFailure(Call call, String errorMessage, IOException exception) {
                notifyFailure(callback, call, errorMessage, exception);
            }

            @Override
            public void onSuccess(Call call, boolean isSuccess, String body) {
                notifyResult(callback, call, isSuccess, body, ZhushouApplication.getInstance().getString(R.string.loading_failed_hint));
            }
        });
    }

    public static void getMainMenu(Object tag, ClientCommand clientCommand, final Callback<ArrayList<MenuItem2>> callback){
        HttpParams params = new HttpParams();
        params.put("xmlFile", clientCommand.toXmlString());
        httpClient.startAsyncPostRequest(tag, getUrl(), params, new StringCallback() {
            @Override
            public void onFailure(Call call, String errorMessage, IOException exception) {
                notifyFailure(callback, call, errorMessage, exception);
            }

            @Override
            public void onSuccess(Call call, boolean isSuccess, String body) {
                if (!isSuccess) {
                    callback.onFailure(ZhushouApplication.getInstance().getString(R.string.loading_failed_hint));
                }else {
                    // The main-menu reply is parsed as a MenuListResponse, and only its menu list
                    // reaches onSuccess.
                    MenuListResponse result = new MenuListResponse();
                    result.parseResult(body, null);
                    if (!result.isSuccess()) {
                        callback.onFailure(result.getReturnMsg());
                    } else {
                        callback.onSuccess(result.getMenuList());
                    }
                }
            }
        });
    }

    public static void changePwd(Object tag, ClientCommand clientCommand, final Callback<ServerResult> callback){
        HttpParams params = new HttpParams();
        params.put("xmlFile", clientCommand.toXmlString());
        httpClient.startAsyncPostRequest(tag, getUrl(), params, new StringCallback() {
            @Override
            public void onFailure(Call call, String errorMessage, IOException exception) {
                notifyFailure(callback, call, errorMessage, exception);
            }

            @Override
            public void onSuccess(Call call, boolean isSuccess, String body) {
                notifyResult(callback, call, isSuccess, body, ZhushouApplication.getInstance().getString(R.string.loading_failed_hint));
            }
        });
    }

    /**
     * Hands the whole parsed SchemaResponse to onSuccess rather than one part of it, so callers
     * get everything the parse produced.
     */
    public static void getMenuCommandResult(Object tag, ClientCommand clientCommand, final Callback<SchemaResponse> callback){
        HttpParams params = new HttpParams();
        params.put("xmlFile", clientCommand.toXmlString());
        httpClient.startAsyncPostRequest(tag, getUrl(), params, new StringCallback() {
            @Override
            public void onFailure(Call call, String errorMessage, IOException exception) {
                notifyFailure(callback, call, errorMessage, exception);
            }

            @Override
            public void onSuccess(Call call, boolean isSuccess, String body) {
                if (!isSuccess) {
                    callback.onFailure(ZhushouApplication.getInstance().getString(R.string.loading_failed_hint));
                }else {
                    SchemaResponse result = new SchemaResponse();
                    result.parseResult(body, null);
                    if (!result.isSuccess()) {
                        callback.onFailure(result.getReturnMsg());
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * Cancels pending calls that were started with this tag on the shared client. Pass the same
     * object that was given to the request methods.
     */
    public static void cancelRequest(Object tag)
    {
        httpClient.cancel(tag);
    }

    private static void notifyFailure(Callback callback, Call call, String errorMessage, IOException exception)
    {
        // The message given to onFailure comes from StringUtil.notNullString, called with
        // errorMessage and a fallback. The fallback is the exception's message, or the
        // loading_error_hint string when there is no exception.
        callback.onFailure(StringUtil.notNullString(
                errorMessage,
                exception==null?ZhushouApplication.getInstance().getString(R.string.loading_error_hint):exception.getMessage()
        ));
    }

    /**
     * statuscodeFailedMessage is used when the HTTP helper flags the reply unsuccessful. A reply
     * that arrives but parses to an unsuccessful ServerResult reports its own return message
     * instead.
     */
    private static void notifyResult(Callback callback, Call call, boolean isSuccess, String body, String statuscodeFailedMessage) {
        if (!isSuccess) {
            callback.onFailure(statuscodeFailedMessage);
        }else {
            ServerResult result = new ServerResult();
            result.parseResult(body, null);
            if (result.isSuccess()) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result.getReturnMsg());
            }
        }
    }


}
