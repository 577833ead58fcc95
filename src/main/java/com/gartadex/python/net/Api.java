/*
 * Wraps each backend call of the app. A method fills the inherited parameter map, sends a GET or
 * POST through the inherited request object, and parses the response data with gson into a bean;
 * that bean, or the raw BaseBack, goes to the caller's IBaseRequestImp. Failures reach
 * onRequestError with the code and message, and most methods first show the message as a short
 * toast. The constructor hooks the re-login signal to clear the stored member and restart at
 * login, and the shared map is cleared at the start of every method that fills it.
 */
package com.gartadex.python.net;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.ARequstCall;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.lib_base.net.Request;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.python.activitys.login.LoginActivity;
import com.gartadex.python.beans.CollectBean;
import com.gartadex.python.beans.CommunityBean;
import com.gartadex.python.beans.LoginBean;
import com.gartadex.python.beans.MineDataBean;
import com.gartadex.python.beans.ObjectBean;
import com.gartadex.python.beans.PlayBean;
import com.gartadex.python.beans.PlayDetailBean;
import com.gartadex.python.beans.SwitchBean;
import com.gartadex.python.managers.AppStatusManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Api extends LibApi {


    /**
     * Only the folder setup happens here; the transfer and the callback are left to
     * request.downLoadGet, which gets the url, folder and file name unchanged.
     */
    public void download(String url, String path, String fileName, IBaseRequestImp<File> iBaseRequestImp) {
        LogUtils.e("开始下载图片到本地");
        map.clear();
        File saveFile = new File(path);
        if (!saveFile.exists()) saveFile.mkdirs();
        // An empty .nomedia file in the folder tells Android's media scanner to skip it, so
        // downloaded images stay out of gallery apps.
        File saveFileNoMedia = new File(path, ".nomedia");
        if (!saveFileNoMedia.exists()) {
            try {
                saveFileNoMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        request.downLoadGet(url, path, fileName, iBaseRequestImp);
    }


    /**
     * Wraps one path in a list and reuses the list upload, so the caller still receives a list of
     * results.
     */
    public void upload(String path, IBaseRequestImp<List<String>> iBaseRequestImp) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        upload(paths, iBaseRequestImp);
    }


    public void upload(List<String> path, IBaseRequestImp<List<String>> iBaseRequestImp) {

        // A null or empty list succeeds at once with an empty result and sends no request.
        if (path == null || path.size() == 0) {
            iBaseRequestImp.onRequestSuccess(new ArrayList<String>());
            return;
        }

        map.clear();
        for (int i = 0; i < path.size(); i++) {
            // Files go under indexed keys; for two paths the keys are image[0] and image[1], in
            // list order.
            map.put("image[" + i + "]", new File(path.get(i)));
        }
        request.sendPost("https://www.backend.example/index/Api/app/tool/uploadImage", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                // The response data is read as a JSON array of strings via a TypeToken, then
                // passed through checkList before reaching the caller.
                List<String> uploadList = gson.fromJson(baseBack.getData(), new TypeToken<List<String>>() {
                }.getType());
                iBaseRequestImp.onRequestSuccess(checkList(uploadList));
            }

            @Override
            public void onFailedCall(int i, String s) {
                // Upload failures show the server message as a toast and then forward it.
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public Api(Context context) {
        super(context);

        request.setiReLogin(new Request.IReLogin() {
            @Override
            public void onRelogin(int code, String msg) {
                // If the current activity is already LoginActivity nothing happens, so the login
                // screen is not relaunched over itself. Otherwise the member saved under
                // MEMBER/MEMBER_KEY, which MemberManager reads, is removed before returning to
                // login.
                if (!LoginActivity.class.getName().equals(AppStatusManager.getInstance().getCurrentActivityName())) {
                    SPUtil.remove(context, "MEMBER", "MEMBER_KEY");
                    AppStatusManager.getInstance().reInitApp();
                }
            }
        });

    }

    public void toLogin(final String username, final String password, final IBaseRequestImp<LoginBean> iBaseRequestImp) {
        map.clear();
        // Login sends the app id with the mobile number and password; the response data is parsed
        // into LoginBean.
        map.put("app_id","YOUR_APP_ID");
        map.put("mobile", username);
        map.put("password", password);
        request.sendPost("https://www.backend.example/index/Api/login_by_password", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                LoginBean loginBean = gson.fromJson(baseBack.getData(),LoginBean.class);
                iBaseRequestImp.onRequestSuccess(loginBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                // As in most methods, the toast appears before the caller's error callback runs,
                // so callers need not show the message again.
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });

    }


    public void sendCode(String mobile,int type,final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        map.put("mobile",mobile);
        // The type value is sent unchanged as an int; success hands back the raw BaseBack rather
        // than a parsed bean.
        map.put("type",type);
        request.sendPost("https://www.backend.example/index/Api/send_sms_code", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void toRegister(String mobile,String code,String password,final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        map.put("mobile",mobile);
        map.put("code",code);
        map.put("password",password);
        // Registration posts mobile, code and password with the app id; success returns the raw
        // BaseBack.
        request.sendPost("https://www.backend.example/index/Api/register", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void mineData(final IBaseRequestImp<MineDataBean> iBaseRequestImp){
        map.clear();
        // Sent as a GET with an empty map, so the request carries only what the request layer
        // itself adds, if anything.
        request.sendGet("https://www.backend.example/index/Api/get_user_info", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                MineDataBean mineDataBean = gson.fromJson(baseBack.getData(),MineDataBean.class);
                iBaseRequestImp.onRequestSuccess(mineDataBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    // 收藏列表
    public void collectData(int page,final IBaseRequestImp<CollectBean> iBaseRequestImp){
        map.clear();
        // The page number goes in as an int; the whole response data becomes one CollectBean.
        map.put("page",page);
        request.sendPost("https://www.backend.example/index/Api/get_collect_broatcasts", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {

                CollectBean collectBean = gson.fromJson(baseBack.getData(),CollectBean.class);
                iBaseRequestImp.onRequestSuccess(collectBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void checkCode(String phone, String code, final IBaseRequestImp<ObjectBean> iBaseRequestImp) {
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        map.put("mobile", phone);
        map.put("code", code);
        // First password-recovery step: posts the mobile and code with the app id and returns the
        // data as an ObjectBean.
        request.sendPost("https://www.backend.example/index/Api/find_password_step1", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                ObjectBean objectBean = gson.fromJson(baseBack.getData(),ObjectBean.class);
                iBaseRequestImp.onRequestSuccess(objectBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }


    public void forgetPassWord(String userId, String password, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        map.put("user_id", userId);
        map.put("password", password);
        // Second recovery step posts only user_id and the new password, without app_id or code.
        request.sendPost("https://www.backend.example/index/Api/find_password_step2", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }


    public void editMineData(TreeMap<String,Object> params,final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        // This call sends the caller's own TreeMap, not the shared map, so the caller decides
        // every field and the shared map is left untouched.
        request.sendPost("https://www.backend.example/index/Api/edit_user_info", params, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }


    public void playList(int page, final IBaseRequestImp<PlayBean> iBaseRequestImp){
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        map.put("page",page);
        // The list is fetched by GET with the app id and page, and the data is parsed into
        // PlayBean.
        request.sendGet("https://www.backend.example/index/Api/broatcast_list", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                PlayBean playBean = gson.fromJson(baseBack.getData(),PlayBean.class);
                iBaseRequestImp.onRequestSuccess(playBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }


    public void playDetail(String id, final IBaseRequestImp<PlayDetailBean> iBaseRequestImp) {
        map.clear();
        // The id goes under the key broatcast_id; the data becomes a PlayDetailBean.
        map.put("broatcast_id", id);
        request.sendGet("https://www.backend.example/index/Api/broatcast_info", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                PlayDetailBean playDetailBean = gson.fromJson(baseBack.getData(), PlayDetailBean.class);
                iBaseRequestImp.onRequestSuccess(playDetailBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void commentList(String broadcast_id,int page,final IBaseRequestImp<List<CommunityBean.DataBean>> iBaseRequestImp){
        map.clear();
        map.put("broatcast_id",broadcast_id);
        map.put("page", page);
        request.sendGet("https://www.backend.example/index/Api/comment_list", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                CommunityBean communityBean = gson.fromJson(baseBack.getData(),CommunityBean.class);
                // Only the inner data list of the parsed CommunityBean reaches the caller, not the
                // wrapper.
                iBaseRequestImp.onRequestSuccess(communityBean.getData());
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void pushComment(String broatcast_id,String content,final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        map.put("broatcast_id", broatcast_id);
        map.put("content", content);
        // The post id and comment text go through sendGet; success returns the raw BaseBack.
        request.sendGet("https://www.backend.example/index/Api/comments", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }


    public void bgSwitch(final IBaseRequestImp<SwitchBean> iBaseRequestImp){
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        // Sends only the app id and parses the returned data into SwitchBean.
        request.sendGet("https://www.backend.example/index/Api/get_param_value", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                SwitchBean switchBean = gson.fromJson(baseBack.getData(),SwitchBean.class);
                iBaseRequestImp.onRequestSuccess(switchBean);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void setVip(String is_vip,final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        // The VIP flag is passed as a string exactly as given.
        map.put("is_vip",is_vip);
        request.sendPost("https://www.backend.example/index/Api/set_vip", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void getAllVip(String deviceId,final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        map.put("device_id",deviceId);
        // Posts the device id with the app id and returns the raw BaseBack.
        request.sendPost("https://www.backend.example//index/Api/get_device_vip", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                // Failures here go to the caller with no toast, unlike most calls in this class.
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }

    public void statisticsOrder(String user_unique_id,String package_name,String price,String market,String payment, final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        map.put("user_unique_id",user_unique_id);
        map.put("package_name",package_name);
        // app_name and token are fixed values; only user id, package, price, market and payment
        // vary per call.
        map.put("app_name","pr影视后期");
        map.put("price",price);
        map.put("market",market);
        map.put("payment",payment);
        map.put("token","YOUR_TOKEN");
        // This call and downLoadStatistics post to a separate statistics host, not the main
        // backend, and neither shows a toast on failure.
        request.sendPost("https://stats.example/post_order", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }


    public void downLoadStatistics(String user_unique_id,String package_name,String market, final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        map.put("user_unique_id",user_unique_id);
        map.put("package_name",package_name);
        map.put("market",market);
        map.put("token","YOUR_TOKEN");
        // Uses the same fixed token as statisticsOrder, without price, payment or app_name.
        request.sendPost("https://stats.example/download_statistics", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }



    public void setZfbPay(String deviceId,String orderMoney,String buyName,final IBaseRequestImp<BaseBack> iBaseRequestImp){
        map.clear();
        map.put("app_id","YOUR_APP_ID");
        map.put("device_id",deviceId);
        // vip_expired_at is always sent as the same fixed value; amount and body come from the
        // caller, and success returns the raw BaseBack.
        map.put("vip_expired_at", "4095452713");
        map.put("order_amount", orderMoney);
        map.put("body", buyName);
        request.sendPost("https://www.backend.example//index/Pay/ali_pay", map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int i, String s) {
                ToastUtil.showShort(context, s);
                iBaseRequestImp.onRequestError(i, s);
            }
        });
    }




}
