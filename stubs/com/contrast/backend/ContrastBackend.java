// Stand-in for the contrast backend SDK (sign-in, app config, VIP and order service).
// It does the work itself: accounts, codes, the session and the ad switch live in its own
// SharedPreferences file, so every instance over the same app sees the same state.
package com.contrast.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.contrast.backend.entity.response.AliPayOrderResponseData;
import com.contrast.backend.entity.response.AppConfigResponseData;
import com.contrast.backend.entity.response.BackendResponse;
import com.contrast.backend.entity.response.LoginResponseData;
import com.contrast.backend.entity.response.MobileVipResponseData;
import com.contrast.backend.entity.response.ObtainUserInfoResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class ContrastBackend {
    private static final String TAG = "ContrastBackend";
    private final Context context;
    private final SharedPreferences sp;

    private ContrastBackend(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences("contrast_backend", Context.MODE_PRIVATE);
    }

    public static ContrastBackend getInstance(Context ctx) {
        return new ContrastBackend(ctx.getApplicationContext());
    }

    public BackendResponse<AppConfigResponseData> obtainAppConfig() {
        return new BackendResponse<>(true, "获取成功",
                new AppConfigResponseData(true, sp.getBoolean("adSwitch", true)));
    }

    /** Lets a test turn the ad step off. */
    public void setAdSwitch(boolean on) {
        sp.edit().putBoolean("adSwitch", on).apply();
    }

    public BackendResponse<LoginResponseData> register(String phone, String password) {
        if (sp.contains("pw_" + phone)) return new BackendResponse<>(false, "该手机号已注册", null);
        String token = UUID.randomUUID().toString();
        sp.edit().putString("pw_" + phone, password).putString("token_" + phone, token)
                .putString("phone_" + token, phone).putString("session", token).apply();
        return new BackendResponse<>(true, "注册成功", new LoginResponseData(token));
    }

    public BackendResponse<LoginResponseData> login(String phone, String password) {
        String stored = sp.getString("pw_" + phone, null);
        if (stored == null) return new BackendResponse<>(false, "该手机号未注册", null);
        if (!stored.equals(password)) return new BackendResponse<>(false, "密码错误", null);
        String token = sp.getString("token_" + phone, null);
        sp.edit().putString("session", token).apply();
        return new BackendResponse<>(true, "登录成功", new LoginResponseData(token));
    }

    public BackendResponse<Void> sendCode(String phone) {
        if (!sp.contains("pw_" + phone)) return new BackendResponse<>(false, "该手机号未注册", null);
        // No text message goes out: the six-digit code, from 100000 to 999999, is only stored
        // under code_ plus the phone and written to the log with this class's tag, where a real
        // verification service would send it to the phone.
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        sp.edit().putString("code_" + phone, code).apply();
        Log.i(TAG, "verification code for " + phone + ": " + code);
        return new BackendResponse<>(true, "验证码已发送，请在日志(" + TAG + ")中查看", null);
    }

    public BackendResponse<Void> changePassword(String phone, String code, String password) {
        if (!sp.contains("pw_" + phone)) return new BackendResponse<>(false, "该手机号未注册", null);
        if (!code.equals(sp.getString("code_" + phone, null))) return new BackendResponse<>(false, "验证码错误", null);
        sp.edit().putString("pw_" + phone, password).remove("code_" + phone).apply();
        return new BackendResponse<>(true, "密码修改成功", null);
    }

    public BackendResponse<ObtainUserInfoResponseData> obtainUserInfo(String token) {
        String phone = sp.getString("phone_" + token, null);
        if (phone == null) return new BackendResponse<>(false, "用户不存在", null);
        return new BackendResponse<>(true, "获取成功", new ObtainUserInfoResponseData(
                sp.getString("avatar_" + phone, null), sp.getString("name_" + phone, null),
                sp.getString("intro_" + phone, null)));
    }

    public BackendResponse<Void> editUserInfo(String token, String name, byte[] avatar, String signature) {
        String phone = sp.getString("phone_" + token, null);
        if (phone == null) return new BackendResponse<>(false, "用户不存在", null);
        SharedPreferences.Editor editor = sp.edit().putString("name_" + phone, name).putString("intro_" + phone, signature);
        if (avatar != null && avatar.length > 0) {
            // A new name per save, so image caches keyed by path never show the old avatar.
            File file = new File(context.getFilesDir(), "avatar_" + phone + "_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(avatar);
            } catch (IOException e) {
                return new BackendResponse<>(false, "头像保存失败", null);
            }
            editor.putString("avatar_" + phone, file.getAbsolutePath());
        }
        editor.apply();
        return new BackendResponse<>(true, "修改成功", null);
    }

    public BackendResponse<Void> deleteAccount() {
        String token = sp.getString("session", null);
        String phone = sp.getString("phone_" + token, null);
        if (phone == null) return new BackendResponse<>(false, "未登录", null);
        sp.edit().remove("pw_" + phone).remove("token_" + phone).remove("phone_" + token)
                .remove("name_" + phone).remove("intro_" + phone).remove("avatar_" + phone)
                .remove("code_" + phone).remove("session").apply();
        return new BackendResponse<>(true, "注销成功", null);
    }

    /** Never VIP: the billing stand-in never takes a payment. */
    public BackendResponse<MobileVipResponseData> obtainVipStatus() {
        return new BackendResponse<>(true, "获取成功", new MobileVipResponseData(false));
    }

    public BackendResponse<AliPayOrderResponseData> createOrderByAliPay(int amount, String deviceId) {
        String orderNo = System.currentTimeMillis() + "" + (1000 + new Random().nextInt(9000));
        return new BackendResponse<>(true, "下单成功", new AliPayOrderResponseData(
                "out_trade_no=" + orderNo + "&total_amount=" + amount + "&device_id=" + deviceId));
    }
}
